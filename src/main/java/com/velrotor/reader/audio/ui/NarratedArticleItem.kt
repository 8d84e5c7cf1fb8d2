/*
 * Holds one narrated article's display state and binds it to a recycled grid view holder. The
 * overlay visibility, spinner visibility and play/pause icon live in fields. As a result,
 * showPlaying and setBuffering change both the live views and the stored state, and a later bind
 * on a recycled holder restores the same look. Taps on the card and on the play-all button go
 * through one listener to the callback.
 */
package com.velrotor.reader.audio.ui

import android.text.format.DateUtils
import android.view.View
import com.bumptech.glide.RequestManager
import com.velrotor.reader.R
import com.velrotor.reader.audio.ui.NarratedArticlesGridAdapter.NarratedArticleViewHolder
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.base.utils.extensions.loadImage

class NarratedArticleItem(val narratedArticle: NarratedArticle, private val resources: AppResources, val callback: NarratedArticlesItemCallback) {

    /**
     * The item starts idle, with the play icon shown and the buffering spinner hidden.
     */
    private var overlayVisibility = View.VISIBLE
    private var progressBarVisibility = View.GONE
    private var playPauseDrawable = R.drawable.ic_play_audio_card

    fun bind(viewHolder: NarratedArticleViewHolder, glide: RequestManager) {
        viewHolder.playPauseView?.setImageResource(playPauseDrawable)
        viewHolder.bufferProgress?.setVisibility(progressBarVisibility)
        viewHolder.playPauseView?.setVisibility(overlayVisibility)
        viewHolder.titleText?.text = narratedArticle.title
        // A page of -1 or less means no page, and the page text is then cleared.
        viewHolder.pageNumberText?.text = narratedArticle.page.takeIf { it > -1 }?.let { page ->
            resources.getString(R.string.page, page)
        }
        viewHolder.authorText?.text = narratedArticle.author
        viewHolder.categoryText?.text = narratedArticle.category
        viewHolder.categoryText?.setVisibility(if (narratedArticle.category.isNullOrBlank()) View.GONE else View.VISIBLE)
        // The duration is converted from its own unit to seconds. For example, 90000 in
        // MILLISECONDS gives 90 s, which is formatted as 01:30.
        viewHolder.timeText?.text = DateUtils.formatElapsedTime(narratedArticle.durationUnit.toSeconds(narratedArticle.duration))
        // If there is no image view, or the url is null or blank, no image is loaded and the view
        // is left as it was.
        viewHolder.imageView?.let { imageView ->
            narratedArticle.imageUrl?.takeIf { it.isNotBlank() }?.let {
                glide.loadImage(imageView, it, narratedArticle.imageSignature)
            }
        }
        // Both views share one listener, which tells them apart by view id.
        viewHolder.holderLayout?.setOnClickListener(clickListener)
        viewHolder.playAllButton?.setOnClickListener(clickListener)
    }

    /**
     * This is declared after bind but initialised at construction, so it exists before any bind
     * runs.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.narrated_article_holder -> callback.onNarratedArticleClicked(narratedArticle)
                R.id.audio_play_all_button -> callback.onPlayAllClicked()
            }
        }
    }

    /**
     * Leaving buffering shows the overlay and hides the spinner. The icon then switches to pause
     * while playing and to play otherwise.
     */
    fun showPlaying(viewHolder: NarratedArticleViewHolder, isPlaying: Boolean) {
        overlayVisibility = View.VISIBLE
        progressBarVisibility = View.GONE
        viewHolder.playPauseView?.setVisibility(overlayVisibility)
        viewHolder.bufferProgress?.setVisibility(progressBarVisibility)
        playPauseDrawable = if (isPlaying) R.drawable.ic_pause_audio_card else R.drawable.ic_play_audio_card
        viewHolder.playPauseView?.setImageResource(playPauseDrawable)
    }

    /**
     * Only the start of buffering hides the overlay. When buffering ends the overlay stays hidden
     * until showPlaying shows it again.
     */
    fun setBuffering(viewHolder: NarratedArticleViewHolder, isBuffering: Boolean) {
        progressBarVisibility = if (isBuffering) View.VISIBLE else View.GONE
        viewHolder.bufferProgress?.setVisibility(progressBarVisibility)

        if (progressBarVisibility == View.VISIBLE) {
            overlayVisibility = View.GONE
            viewHolder.playPauseView?.setVisibility(overlayVisibility)
        }
    }
}
