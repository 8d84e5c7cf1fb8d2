/*
 * Creates AudioPlayerHelper objects from seven stored providers: a cache, a data source factory,
 * the Application, audio preferences, the audio repository, a download tracker and the app
 * database. The constructor and create only keep the providers, and get resolves all seven and
 * passes them to AudioPlayerHelper in the order listed. Each get call yields a new helper because
 * this class memoizes nothing.
 */
package com.velrotor.reader.base.audio;

import android.app.Application;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.DataSource;
import com.velrotor.reader.base.audio.download.AudioDownloadTracker;
import com.velrotor.reader.base.database.VelrotorDatabase;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AudioPlayerHelper from seven providers. The data source factory is injected as
 * DataSource.Factory.
 */
public final class AudioPlayerHelper_Factory implements Factory<AudioPlayerHelper> {
  private final Provider<Cache> cacheProvider;

  /**
   * The nested DataSource.Factory type from ExoPlayer is a different interface from the Dagger
   * Factory this class implements.
   */
  private final Provider<DataSource.Factory> dataSourceFactoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioDownloadTracker> audioDownloadTrackerProvider;

  private final Provider<VelrotorDatabase> velrotorDatabaseProvider;

  public AudioPlayerHelper_Factory(Provider<Cache> cacheProvider,
      Provider<DataSource.Factory> dataSourceFactoryProvider, Provider<Application> applicationProvider,
      Provider<AudioPreferences> audioPreferencesProvider, Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioDownloadTracker> audioDownloadTrackerProvider,
      Provider<VelrotorDatabase> velrotorDatabaseProvider) {
    this.cacheProvider = cacheProvider;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.applicationProvider = applicationProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioDownloadTrackerProvider = audioDownloadTrackerProvider;
    this.velrotorDatabaseProvider = velrotorDatabaseProvider;
  }

  @Override
  public AudioPlayerHelper get() {
    // Each of the seven providers is queried once per call, left to right. A provider that throws
    // prevents the later ones, such as the database provider, from being touched.
    return new AudioPlayerHelper(cacheProvider.get(), dataSourceFactoryProvider.get(), applicationProvider.get(), audioPreferencesProvider.get(), audioRepositoryProvider.get(), audioDownloadTrackerProvider.get(), velrotorDatabaseProvider.get());
  }

  /**
   * This static alternative to the constructor returns a new factory on every call rather than one
   * shared instance.
   */
  public static AudioPlayerHelper_Factory create(Provider<Cache> cacheProvider,
      Provider<DataSource.Factory> dataSourceFactoryProvider, Provider<Application> applicationProvider,
      Provider<AudioPreferences> audioPreferencesProvider, Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioDownloadTracker> audioDownloadTrackerProvider,
      Provider<VelrotorDatabase> velrotorDatabaseProvider) {
    return new AudioPlayerHelper_Factory(cacheProvider, dataSourceFactoryProvider, applicationProvider, audioPreferencesProvider, audioRepositoryProvider, audioDownloadTrackerProvider, velrotorDatabaseProvider);
  }
}
