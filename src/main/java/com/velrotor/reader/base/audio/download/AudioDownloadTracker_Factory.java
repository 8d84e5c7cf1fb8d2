/*
 * Builds an AudioDownloadTracker around the DownloadManager that the stored provider returns at
 * get time.
 */
package com.velrotor.reader.base.audio.download;

import com.google.android.exoplayer2.offline.DownloadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Wraps the provider of ExoPlayer's offline DownloadManager.
 */
public final class AudioDownloadTracker_Factory implements Factory<AudioDownloadTracker> {
  private final Provider<DownloadManager> downloadManagerProvider;

  public AudioDownloadTracker_Factory(Provider<DownloadManager> downloadManagerProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public AudioDownloadTracker get() {
    // The download manager is resolved on each call, so each new tracker gets whatever instance
    // the provider returns at that moment, shared or not.
    return new AudioDownloadTracker(downloadManagerProvider.get());
  }

  public static AudioDownloadTracker_Factory create(Provider<DownloadManager> downloadManagerProvider) {
    return new AudioDownloadTracker_Factory(downloadManagerProvider);
  }
}
