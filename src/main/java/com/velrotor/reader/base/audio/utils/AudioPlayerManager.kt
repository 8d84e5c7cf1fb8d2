/*
 * Gates play requests on network connectivity. Each call returns a Completable that, once
 * subscribed, checks the connection and then hands the request to AudioPlayerHelper on the main
 * thread. Of its constructor parameters it keeps only audioPlayerHelper.
 */
package com.velrotor.reader.base.audio.utils

import android.net.ConnectivityManager
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.audio.download.AudioDownloadTracker
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.database.VelrotorDatabase
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.exception.NoInternetException
import com.velrotor.reader.base.model.AudioTrackingSource
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.mvvm.core.viewmodel.DialogHelper
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class AudioPlayerManager(authenticateManager: AuthenticateManager, val audioPlayerHelper: AudioPlayerHelper,
                         audioRepository: AudioRepository, kioskRepository: KioskRepository,
                         velrotorDatabase: VelrotorDatabase, podcastDaoHelper: PodcastDaoHelper,
                         audioPreferences: AudioPreferences, audioDownloadTracker: AudioDownloadTracker) {

    /**
     * Nothing happens until the returned Completable is subscribed.
     */
    fun playPause(article: NarratedArticle, source: AudioTrackingSource, dialogHelper: DialogHelper) =
        onPlayer { audioPlayerHelper.playPause(article) }

    fun playAll(articles: List<NarratedArticle>, source: AudioTrackingSource, dialogHelper: DialogHelper) =
        onPlayer { audioPlayerHelper.playAll(articles) }

    /** Fails with NoInternetException when offline, else runs [action] on the player's main thread. */
    private fun onPlayer(action: () -> Unit): Completable = Completable.fromAction {
        // Runs on the subscriber's thread at subscription time, so the check reflects the network
        // at that moment, not when the Completable was built.
        val connectivity = ContextHolder.getInstance().getContext().getSystemService(ConnectivityManager::class.java)!!
        // A null activeNetworkInfo also counts as offline. When this throws, andThen never starts
        // the action; otherwise the action runs on the main thread, where AudioPlayerHelper's
        // player and LiveData live.
        if (connectivity.activeNetworkInfo?.isConnected != true) throw NoInternetException()
    }.andThen(Completable.fromAction { action() }.subscribeOn(AndroidSchedulers.mainThread()))
}
