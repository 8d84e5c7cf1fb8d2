/*
 * Creates AudioPlayerUIViewModel objects from three providers: the audio repository, the player
 * helper and the navigator. The constructor and the static create method only store them. On every
 * call, get resolves all three in that order and builds a new view model.
 */
package com.velrotor.reader.base.audio.player;

import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.navigator.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioPlayerUIViewModel_Factory implements Factory<AudioPlayerUIViewModel> {
  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<Navigator> navigatorProvider;

  public AudioPlayerUIViewModel_Factory(Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider, Provider<Navigator> navigatorProvider) {
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public AudioPlayerUIViewModel get() {
    // Nothing here caches the result, so callers that want to reuse one view model must keep the
    // returned instance themselves.
    return new AudioPlayerUIViewModel(audioRepositoryProvider.get(), audioPlayerHelperProvider.get(), navigatorProvider.get());
  }

  public static AudioPlayerUIViewModel_Factory create(
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider, Provider<Navigator> navigatorProvider) {
    return new AudioPlayerUIViewModel_Factory(audioRepositoryProvider, audioPlayerHelperProvider, navigatorProvider);
  }
}
