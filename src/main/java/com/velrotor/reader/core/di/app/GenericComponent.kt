/*
 * Wires the app's services, ExoPlayer audio stack and view models into one graph of Providers.
 * Each dependency is wrapped by single and handed on as a Provider, which is also what the
 * `_Factory` create methods take. Apart from appResources, the entries are built only on their
 * first get(), so the build order follows the dependency chain, not the field order.
 * viewModelFactory serves the view-model map to ViewModelProvider, and inject copies the resources
 * into activities.
 */
package com.velrotor.reader.core.di.app

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.audio.ui.KioskNarratedArticleViewModel
import com.velrotor.reader.audio.universe.overview.PodcastOverviewViewModel
import com.velrotor.reader.audio.universe.overview.PodcastOverviewViewModel_Factory
import com.velrotor.reader.audio.universe.queue.AudioQueueViewModel
import com.velrotor.reader.audio.universe.queue.AudioQueueViewModel_Factory
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.audio.AudioPlayerHelper_Factory
import com.velrotor.reader.base.audio.AudioRepository_Factory
import com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel
import com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel_Factory
import com.velrotor.reader.base.audio.download.AudioDownloadTracker_Factory
import com.velrotor.reader.base.audio.player.AudioPlayerUIViewModel
import com.velrotor.reader.base.audio.player.AudioPlayerUIViewModel_Factory
import com.velrotor.reader.base.audio.utils.AudioPlayerManager_Factory
import com.velrotor.reader.base.authenticate.AuthenticateApi
import com.velrotor.reader.base.authenticate.AuthenticateManager_Factory
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.database.VelrotorDatabase
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.network.OkHttpFactory
import com.velrotor.reader.base.network.api.CacheApi
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.preferences.UserPreferences
import java.io.File
import java.util.concurrent.Executors
import javax.inject.Provider

/**
 * The app's object graph, written by hand: each part is made once, when first asked for, through
 * the `_Factory` classes where there is one.
 */
class GenericComponent(val application: Application) {

    /**
     * Read once when the component is built, unlike the lazy entries below; inject and every
     * factory share this object.
     */
    val appResources = ContextHolder.getInstance().getAppResources()
    /**
     * Wraps the already-read resources so they can go to factories that take Providers.
     */
    private val appResourcesProvider = Provider { appResources }
    /**
     * Each single entry runs its lambda on the first get() and returns that same instance on every
     * later get().
     */
    private val databaseHelper = single { DatabaseHelper.getInstance() }
    private val userPreferences = single { UserPreferences.getInstance() }
    private val audioPreferences = single { AudioPreferences(application) }
    private val navigator = single { Navigator() }
    private val kioskRepository = single { KioskRepository() }
    private val podcastDaoHelper = single { PodcastDaoHelper() }
    private val velrotorDatabase = single { VelrotorDatabase() }
    private val cacheApi = single { CacheApi(OkHttpFactory.getInstance()) }
    /**
     * The get() calls inside the lambda build cacheApi and databaseHelper first, the first time
     * teaserRepository is asked for.
     */
    private val teaserRepository = single { TeaserRepository(cacheApi.get(), databaseHelper.get()) }
    /**
     * One ExoPlayer database provider is shared by the cache and the download manager, so both
     * keep their indexes in the same database.
     */
    private val databaseProvider = single { StandaloneDatabaseProvider(application) }
    /**
     * Audio is stored under cacheDir/audio with NoOpCacheEvictor, so nothing is evicted
     * automatically. ExoPlayer allows only one SimpleCache per folder at a time, and single makes
     * at most one here per component.
     */
    private val cache = single<Cache> { SimpleCache(File(application.cacheDir, "audio"), NoOpCacheEvictor(), databaseProvider.get()) }
    /**
     * Typed as the interface, so consumers depend on DataSource.Factory rather than on the default
     * implementation.
     */
    private val dataSourceFactory = single<DataSource.Factory> { DefaultDataSource.Factory(application) }
    private val downloadManager = single {
        // Downloads run on their own single-thread executor and are written into the same cache
        // that playback reads.
        DownloadManager(application, databaseProvider.get(), cache.get(), dataSourceFactory.get(), Executors.newSingleThreadExecutor())
    }
    /**
     * The `_Factory` classes are only used to construct: create(...) binds the Providers, and
     * get() makes the object inside single, so it is made once.
     */
    private val audioDownloadTracker = single { AudioDownloadTracker_Factory.create(downloadManager).get() }
    private val audioRepository = single {
        AudioRepository_Factory.create(databaseHelper, podcastDaoHelper, appResourcesProvider, teaserRepository, cacheApi, audioPreferences).get()
    }
    val audioPlayerHelper = single {
        // The application is wrapped in a new Provider because it is a constructor value, not a
        // single entry.
        AudioPlayerHelper_Factory.create(cache, dataSourceFactory, Provider { application }, audioPreferences,
                audioRepository, audioDownloadTracker, velrotorDatabase).get()
    }
    val authenticateManager = single {
        // AuthenticateApi is not wrapped in single, so each get() of this Provider builds a new
        // one; authenticateManager itself is still built once.
        AuthenticateManager_Factory.create(Provider { AuthenticateApi(OkHttpFactory.getInstance()) }, kioskRepository,
                navigator, userPreferences, appResourcesProvider).get()
    }
    val audioPlayerManager = single {
        // Depends on authenticateManager and audioPlayerHelper, so asking for it builds most of
        // the graph above.
        AudioPlayerManager_Factory.create(authenticateManager, audioPlayerHelper, audioRepository, kioskRepository,
                velrotorDatabase, podcastDaoHelper, audioPreferences, audioDownloadTracker).get()
    }

    /**
     * Keys are the exact view-model classes. None of these Providers is wrapped in single: the
     * Kiosk one builds a new view model on every get(), and keeping instances is left to the
     * ViewModelProvider that calls create().
     */
    private val viewModels = mapOf<Class<*>, Provider<out ViewModel>>(
            KioskNarratedArticleViewModel::class.java to
                    Provider { KioskNarratedArticleViewModel(audioRepository.get(), audioPlayerManager.get()) },
            PodcastOverviewViewModel::class.java to PodcastOverviewViewModel_Factory.create(appResourcesProvider,
                    audioPlayerManager, audioPlayerHelper, podcastDaoHelper, navigator),
            AudioQueueViewModel::class.java to AudioQueueViewModel_Factory.create(appResourcesProvider, audioPreferences,
                    audioRepository, audioPlayerHelper, audioPlayerManager),
            AudioPlayerUIViewModel::class.java to AudioPlayerUIViewModel_Factory.create(audioRepository, audioPlayerHelper, navigator),
            FloatingAudioPlayerViewModel::class.java to FloatingAudioPlayerViewModel_Factory.create())

    /** The one factory that makes the app's view models. */
    val viewModelFactory = object : ViewModelProvider.Factory {
        // getValue throws NoSuchElementException for a class missing from the map, subclasses
        // included; cast then checks the type at runtime. For example,
        // AudioQueueViewModel::class.java finds its factory, whose get() result is cast back to
        // that class.
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(viewModels.getValue(modelClass).get())!!
    }

    fun inject(activity: BaseActivity) {
        // Only appResources is injected; the activity's other fields are left as they are.
        activity.appResources = appResources
    }

    /**
     * A local lazy uses the synchronized mode by default, so concurrent first calls still run
     * create once; the returned Provider reads the delegate on each get().
     */
    private fun <T> single(create: () -> T): Provider<T> {
        val instance by lazy(create)
        return Provider { instance }
    }
}
