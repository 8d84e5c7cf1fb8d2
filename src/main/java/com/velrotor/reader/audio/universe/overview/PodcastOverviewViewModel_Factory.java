/*
 * Supplies PodcastOverviewViewModel objects by taking one value from each of five stored providers
 * and passing them to its constructor. The static create method and the public constructor both
 * only store the providers. No object is built until get is called, and the class keeps no other
 * state.
 */
package com.velrotor.reader.audio.universe.overview;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.navigator.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastOverviewViewModel_Factory implements Factory<PodcastOverviewViewModel> {
  /**
   * Providers are held instead of their values, so each dependency is resolved only when get runs.
   */
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<PodcastDaoHelper> podcastDaoHelperProvider;

  private final Provider<Navigator> navigatorProvider;

  public PodcastOverviewViewModel_Factory(Provider<AppResources> appResourcesProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider, Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider, Provider<Navigator> navigatorProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.podcastDaoHelperProvider = podcastDaoHelperProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public PodcastOverviewViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in this order:
    // resources, player manager, player helper, podcast DAO helper, navigator. Each call returns a
    // fresh view model because this class caches nothing.
    return new PodcastOverviewViewModel(appResourcesProvider.get(), audioPlayerManagerProvider.get(), audioPlayerHelperProvider.get(), podcastDaoHelperProvider.get(), navigatorProvider.get());
  }

  public static PodcastOverviewViewModel_Factory create(Provider<AppResources> appResourcesProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider, Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider, Provider<Navigator> navigatorProvider) {
    return new PodcastOverviewViewModel_Factory(appResourcesProvider, audioPlayerManagerProvider, audioPlayerHelperProvider, podcastDaoHelperProvider, navigatorProvider);
  }
}
