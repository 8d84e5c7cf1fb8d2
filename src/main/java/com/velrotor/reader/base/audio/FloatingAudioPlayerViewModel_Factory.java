/*
 * Builds FloatingAudioPlayerViewModel, which takes no dependencies, so get just calls its
 * no-argument constructor.
 */
package com.velrotor.reader.base.audio;

import dagger.internal.Factory;

public final class FloatingAudioPlayerViewModel_Factory implements Factory<FloatingAudioPlayerViewModel> {
  /**
   * One shared factory is enough because it holds no state.
   */
  private static final FloatingAudioPlayerViewModel_Factory INSTANCE = new FloatingAudioPlayerViewModel_Factory();

  @Override
  public FloatingAudioPlayerViewModel get() {
    return new FloatingAudioPlayerViewModel();
  }

  public static FloatingAudioPlayerViewModel_Factory create() {
    return INSTANCE;
  }
}
