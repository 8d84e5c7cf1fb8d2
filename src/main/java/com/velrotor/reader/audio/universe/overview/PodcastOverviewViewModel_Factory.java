package com.velrotor.reader.audio.universe.overview;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.navigator.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a PodcastOverviewViewModel from five providers. Nothing is resolved until get() runs, so
 * each provider may hand back a shared or a fresh instance depending on how it was bound.
 */
public final class PodcastOverviewViewModel_Factory implements Factory<PodcastOverviewViewModel> {
  private final Provider<AppResources> appResources;

  private final Provider<AudioPlayerManager> audioPlayerManager;

  private final Provider<AudioPlayerHelper> audioPlayerHelper;

  private final Provider<PodcastDaoHelper> podcastDaoHelper;

  private final Provider<Navigator> navigator;

  public PodcastOverviewViewModel_Factory(Provider<AppResources> appResources,
      Provider<AudioPlayerManager> audioPlayerManager, Provider<AudioPlayerHelper> audioPlayerHelper,
      Provider<PodcastDaoHelper> podcastDaoHelper, Provider<Navigator> navigator) {
    this.appResources = appResources;
    this.audioPlayerManager = audioPlayerManager;
    this.audioPlayerHelper = audioPlayerHelper;
    this.podcastDaoHelper = podcastDaoHelper;
    this.navigator = navigator;
  }

  @Override
  public PodcastOverviewViewModel get() {
    // Every call asks each provider again and returns a new view model. The argument order must
    // match the constructor, since any reorder there has to be mirrored here.
    return new PodcastOverviewViewModel(appResources.get(), audioPlayerManager.get(), audioPlayerHelper.get(), podcastDaoHelper.get(), navigator.get());
  }

  /**
   * Static entry point that only wraps the providers; no dependency is created at this point.
   */
  public static PodcastOverviewViewModel_Factory create(Provider<AppResources> appResources,
      Provider<AudioPlayerManager> audioPlayerManager, Provider<AudioPlayerHelper> audioPlayerHelper,
      Provider<PodcastDaoHelper> podcastDaoHelper, Provider<Navigator> navigator) {
    return new PodcastOverviewViewModel_Factory(appResources, audioPlayerManager, audioPlayerHelper, podcastDaoHelper, navigator);
  }
}
