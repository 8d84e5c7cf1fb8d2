/*
 * Builds AudioPlayerManager from eight providers: authentication manager, player helper, audio
 * repository, kiosk repository, database, podcast DAO helper, audio preferences and download
 * tracker. The constructor or create stores the providers, and get resolves each one and passes
 * them to the manager's constructor in that order, creating a new manager per call. Several of
 * these types, such as AudioPlayerHelper and AudioDownloadTracker, have their own Factory classes
 * alongside this one. When those factories back these providers, one get here also runs them; for
 * example, AudioPlayerHelper_Factory.get then resolves its own seven providers.
 */
package com.velrotor.reader.base.audio.utils;

import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.audio.download.AudioDownloadTracker;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.database.VelrotorDatabase;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioPlayerManager_Factory implements Factory<AudioPlayerManager> {
  private final Provider<AuthenticateManager> authenticateManagerProvider;

  /**
   * AudioPlayerHelper is also built from an AudioRepository and an AudioDownloadTracker, which
   * this factory requests separately. Whether the helper and this manager see the same instances
   * depends on the scope of those bindings.
   */
  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<VelrotorDatabase> velrotorDatabaseProvider;

  private final Provider<PodcastDaoHelper> podcastDaoHelperProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  private final Provider<AudioDownloadTracker> audioDownloadTrackerProvider;

  public AudioPlayerManager_Factory(Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider, Provider<KioskRepository> kioskRepositoryProvider,
      Provider<VelrotorDatabase> velrotorDatabaseProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider, Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AudioDownloadTracker> audioDownloadTrackerProvider) {
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.velrotorDatabaseProvider = velrotorDatabaseProvider;
    this.podcastDaoHelperProvider = podcastDaoHelperProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
    this.audioDownloadTrackerProvider = audioDownloadTrackerProvider;
  }

  @Override
  public AudioPlayerManager get() {
    // Eight provider calls run left to right on every invocation, with authentication resolved
    // before any audio dependency. A provider that fails early in the list prevents all later ones
    // from running.
    return new AudioPlayerManager(authenticateManagerProvider.get(), audioPlayerHelperProvider.get(), audioRepositoryProvider.get(), kioskRepositoryProvider.get(), velrotorDatabaseProvider.get(), podcastDaoHelperProvider.get(), audioPreferencesProvider.get(), audioDownloadTrackerProvider.get());
  }

  public static AudioPlayerManager_Factory create(
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider, Provider<KioskRepository> kioskRepositoryProvider,
      Provider<VelrotorDatabase> velrotorDatabaseProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider, Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AudioDownloadTracker> audioDownloadTrackerProvider) {
    return new AudioPlayerManager_Factory(authenticateManagerProvider, audioPlayerHelperProvider, audioRepositoryProvider, kioskRepositoryProvider, velrotorDatabaseProvider, podcastDaoHelperProvider, audioPreferencesProvider, audioDownloadTrackerProvider);
  }
}
