/*
 * Builds AudioQueueViewModel instances from five injected providers. The constructor or create
 * stores them, and each get call asks every provider for a value and hands the results to the view
 * model constructor in a fixed order. Nothing is cached here, so two get calls give two separate
 * view models. Whether those view models share their dependencies depends on how each provider is
 * bound.
 */
package com.velrotor.reader.audio.universe.queue;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioQueueViewModel_Factory implements Factory<AudioQueueViewModel> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  public AudioQueueViewModel_Factory(Provider<AppResources> appResourcesProvider,
      Provider<AudioPreferences> audioPreferencesProvider, Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider, Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
  }

  @Override
  public AudioQueueViewModel get() {
    // Resources, audio preferences, repository, player helper and player manager are obtained in
    // that order. A provider that throws stops construction before any later provider is called.
    return new AudioQueueViewModel(appResourcesProvider.get(), audioPreferencesProvider.get(), audioRepositoryProvider.get(), audioPlayerHelperProvider.get(), audioPlayerManagerProvider.get());
  }

  public static AudioQueueViewModel_Factory create(Provider<AppResources> appResourcesProvider,
      Provider<AudioPreferences> audioPreferencesProvider, Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider, Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    return new AudioQueueViewModel_Factory(appResourcesProvider, audioPreferencesProvider, audioRepositoryProvider, audioPlayerHelperProvider, audioPlayerManagerProvider);
  }
}
