package com.velrotor.reader.base.audio.download;

import com.google.android.exoplayer2.offline.l;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Wraps the download manager provider; l is used as it stands.
 */
public final class AudioDownloadTracker_Factory implements Factory<AudioDownloadTracker> {
  private final Provider<l> downloadManagerProvider;

  public AudioDownloadTracker_Factory(Provider<l> downloadManagerProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public AudioDownloadTracker get() {
    // A new tracker is built for each call around whatever the provider returns.
    return new AudioDownloadTracker(downloadManagerProvider.get());
  }

  public static AudioDownloadTracker_Factory create(Provider<l> downloadManagerProvider) {
    return new AudioDownloadTracker_Factory(downloadManagerProvider);
  }
}
