/*
 * Builds one ExoPlayer whose media reads go through the cache and mirrors its events into the
 * state LiveData. playAll tags each media item with its article, so the listener and playPause can
 * map the current item back to an article.
 */
package com.velrotor.reader.base.audio

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.velrotor.reader.base.audio.download.AudioDownloadTracker
import com.velrotor.reader.base.database.VelrotorDatabase
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.base.preferences.AudioPreferences

/**
 * Owns the app's player, which reads through [cache] over [dataSourceFactory], and publishes the
 * current article with its playing and buffering state. Used on the main thread.
 */
class AudioPlayerHelper(cache: Cache, dataSourceFactory: DataSource.Factory, application: Application,
                        audioPreferences: AudioPreferences, audioRepository: AudioRepository,
                        audioDownloadTracker: AudioDownloadTracker, velrotorDatabase: VelrotorDatabase) {

    class State(val article: NarratedArticle?, val isPlaying: Boolean, val isBuffering: Boolean)

    val state = MutableLiveData<State>()

    /**
     * CacheDataSource serves the bytes it has cached and fetches the rest through
     * dataSourceFactory.
     */
    val player: ExoPlayer = ExoPlayer.Builder(application)
            .setMediaSourceFactory(DefaultMediaSourceFactory(
                    CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(dataSourceFactory)))
            .build()

    init {
        player.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                // Runs after each batch of player events; setting value needs the main thread.
                state.value = State(currentArticle(), player.isPlaying, player.playbackState == Player.STATE_BUFFERING)
            }
        })
    }

    /**
     * Null when nothing is loaded or when playAll did not tag the item with a NarratedArticle.
     */
    private fun currentArticle() = player.currentMediaItem?.localConfiguration?.tag as? NarratedArticle

    /** Plays [article], or pauses / resumes it when it is the current one. */
    fun playPause(article: NarratedArticle) {
        if (article == currentArticle()) {
            // Toggling playWhenReady pauses or resumes the loaded queue without preparing it
            // again.
            player.playWhenReady = !player.playWhenReady
        } else {
            // A different article replaces the whole queue with just that one.
            playAll(listOf(article))
        }
    }

    /** Queues [articles] and plays the first. */
    fun playAll(articles: List<NarratedArticle>) {
        // setMediaItems drops the previous queue and starts from the first item; an empty list
        // leaves nothing to play.
        player.setMediaItems(articles.map { MediaItem.Builder().setUri(it.audioUrl).setTag(it).build() })
        player.prepare()
        player.play()
    }
}
