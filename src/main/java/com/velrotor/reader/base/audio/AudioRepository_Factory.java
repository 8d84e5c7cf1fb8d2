/*
 * Produces AudioRepository objects from six providers: a database helper, a podcast DAO helper,
 * app resources, a teaser repository, a cache API and audio preferences. The constructor and
 * create only store the providers, and get resolves all six and passes the values straight to the
 * AudioRepository constructor. The class holds no other state and never reuses a built repository,
 * so any reuse of one repository has to be arranged by whoever calls get.
 */
package com.velrotor.reader.base.audio;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.network.api.CacheApi;
import com.velrotor.reader.base.network.repository.TeaserRepository;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioRepository_Factory implements Factory<AudioRepository> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<PodcastDaoHelper> podcastDaoHelperProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<TeaserRepository> teaserRepositoryProvider;

  private final Provider<CacheApi> cacheApiProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  public AudioRepository_Factory(Provider<DatabaseHelper> databaseHelperProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider, Provider<AppResources> appResourcesProvider,
      Provider<TeaserRepository> teaserRepositoryProvider, Provider<CacheApi> cacheApiProvider,
      Provider<AudioPreferences> audioPreferencesProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.podcastDaoHelperProvider = podcastDaoHelperProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.teaserRepositoryProvider = teaserRepositoryProvider;
    this.cacheApiProvider = cacheApiProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
  }

  @Override
  public AudioRepository get() {
    // Every call makes six provider calls, left to right. A failure in one, for example the cache
    // API provider, stops construction before audio preferences is fetched.
    return new AudioRepository(databaseHelperProvider.get(), podcastDaoHelperProvider.get(), appResourcesProvider.get(), teaserRepositoryProvider.get(), cacheApiProvider.get(), audioPreferencesProvider.get());
  }

  public static AudioRepository_Factory create(Provider<DatabaseHelper> databaseHelperProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider, Provider<AppResources> appResourcesProvider,
      Provider<TeaserRepository> teaserRepositoryProvider, Provider<CacheApi> cacheApiProvider,
      Provider<AudioPreferences> audioPreferencesProvider) {
    return new AudioRepository_Factory(databaseHelperProvider, podcastDaoHelperProvider, appResourcesProvider, teaserRepositoryProvider, cacheApiProvider, audioPreferencesProvider);
  }
}
