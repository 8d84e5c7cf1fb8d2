package com.velrotor.reader.audio.universe.queue;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an AudioQueueViewModel from five providers, resolving them only when get() is called
 * rather than at construction.
 */
public final class AudioQueueViewModel_Factory implements Factory<AudioQueueViewModel> {
  private final Provider<AppResources> appResources;

  private final Provider<AudioPreferences> audioPreferences;

  private final Provider<AudioRepository> audioRepository;

  private final Provider<AudioPlayerHelper> audioPlayerHelper;

  private final Provider<AudioPlayerManager> audioPlayerManager;

  public AudioQueueViewModel_Factory(Provider<AppResources> appResources,
      Provider<AudioPreferences> audioPreferences, Provider<AudioRepository> audioRepository,
      Provider<AudioPlayerHelper> audioPlayerHelper, Provider<AudioPlayerManager> audioPlayerManager) {
    this.appResources = appResources;
    this.audioPreferences = audioPreferences;
    this.audioRepository = audioRepository;
    this.audioPlayerHelper = audioPlayerHelper;
    this.audioPlayerManager = audioPlayerManager;
  }

  @Override
  public AudioQueueViewModel get() {
    // The argument order follows the constructor: resources, preferences, repository, helper,
    // manager. Each call yields a new view model.
    return new AudioQueueViewModel(appResources.get(), audioPreferences.get(), audioRepository.get(), audioPlayerHelper.get(), audioPlayerManager.get());
  }

  /**
   * Only wraps the given providers. Lookups are deferred, which lets the graph be wired before the
   * dependencies exist.
   */
  public static AudioQueueViewModel_Factory create(Provider<AppResources> appResources,
      Provider<AudioPreferences> audioPreferences, Provider<AudioRepository> audioRepository,
      Provider<AudioPlayerHelper> audioPlayerHelper, Provider<AudioPlayerManager> audioPlayerManager) {
    return new AudioQueueViewModel_Factory(appResources, audioPreferences, audioRepository, audioPlayerHelper, audioPlayerManager);
  }
}
