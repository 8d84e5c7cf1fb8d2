/*
 * Loads narrated article teasers into LiveData and passes play/pause and play-all taps to the
 * audio player manager, tagged as front-page plays. Teasers are fetched on the io scheduler and
 * posted to observers. Playback calls run on io, and their errors are handled on the main thread,
 * where a missing network shows a dialog and a cancelled login is only logged.
 */
package com.velrotor.reader.audio.ui

import androidx.lifecycle.MutableLiveData
import com.velrotor.reader.audio.universe.R
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import com.velrotor.reader.base.exception.NoInternetException
import com.velrotor.reader.base.model.AudioTrackingSource
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CancellationException

class KioskNarratedArticleViewModel(private val audioRepository: AudioRepository, private val audioPlayerManager: AudioPlayerManager) : BaseViewModel<Any>() {

    /**
     * Holds the last fetched teaser list; it stays unset until the first fetch succeeds, and a
     * failed fetch leaves it unchanged.
     */
    val narratedArticles: MutableLiveData<List<NarratedArticle>> = MutableLiveData()

    fun loadTeasers(customer: String, teaserAmount: Int) {
        // postValue is needed because the result arrives on an io thread, where setValue may not
        // be called.
        val disposable = audioRepository.getTeasers(customer, teaserAmount)
                .subscribeOn(Schedulers.io())
                .subscribe({ narratedArticles.postValue(it) }, { Logging.error(this, "loadTeasers failed", it) })
        addDisposable(disposable)
    }

    fun onPlayPauseAudioItemClicked(narratedArticle: NarratedArticle) {
        // dialogHelper must be set before any tap, since the !! throws otherwise.
        audioPlayerManager.playPause(narratedArticle, AudioTrackingSource.FrontPage, dialogHelper!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, {
                    // Errors of any other type are dropped silently here.
                    when(it){
                        is CancellationException -> Logging.debug(this,"onPlayPauseAudioItemClicked: User canceled login")
                        is NoInternetException -> dialogHelper?.showDialog(R.string.network_error, R.string.no_network)?.subscribe()
                    }
                })
    }

    fun onPlayAllButtonClick(articles: List<NarratedArticle>) {
        // The same dialogHelper precondition holds here; only cancellation gets a separate debug
        // log.
        audioPlayerManager.playAll(articles, AudioTrackingSource.FrontPage, dialogHelper!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, {
                    Logging.error(this, "", it)
                    when (it) {
                        is CancellationException -> Logging.debug(this, "onPlayAllButtonClick: User canceled login")
                    }

                })
    }


}
