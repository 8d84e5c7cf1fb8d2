/*
 * Shows NarratedArticleItem entries in a RecyclerView. Each item binds its own views, and this
 * adapter only decides the play-all button visibility by position. setItems replaces the whole
 * list and rebinds every visible row, with no diff computed. View holders look up their child
 * views once, and any missing or mistyped view becomes null.
 */
package com.velrotor.reader.audio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.velrotor.reader.Application
import com.velrotor.reader.R

class NarratedArticlesGridAdapter(private val glide: RequestManager) : RecyclerView.Adapter<NarratedArticlesGridAdapter.NarratedArticleViewHolder>() {

    var items: List<NarratedArticleItem> = emptyList()
        private set

    override fun getItemCount() = items.size

    /**
     * Ids come from the article's hashCode, so equal articles share an id.
     */
    override fun getItemId(position: Int) = items[position].narratedArticle.hashCode().toLong()

    fun setItems(newListOfItems: List<NarratedArticleItem>) {
        items = newListOfItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NarratedArticleViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.kiosk_narrated_article_item_view, parent, false)
        return NarratedArticleViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: NarratedArticleViewHolder, position: Int) {
        items[position].bind(viewHolder, glide)
        // The play-all button is shown on the first item; on tablets the second item keeps its space
        val visibility = when {
            position == 0 -> View.VISIBLE
            position == 1 && Application.getVR().getBoolean(R.bool.is_tablet) -> View.INVISIBLE
            else -> View.GONE
        }
        viewHolder.playAllButton?.setVisibility(visibility)
    }

    inner class NarratedArticleViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup runs once per holder. A missing id or a different widget type yields null
         * through as?, and the item's safe calls then skip that view.
         */
        val playAllButton = view.findViewById<View>(R.id.audio_play_all_button) as? Button
        val holderLayout: ConstraintLayout? = view.findViewById<View>(R.id.narrated_article_holder) as? ConstraintLayout
        val imageView: ImageView? = view.findViewById<View>(R.id.audio_image_view) as? ImageView
        val playPauseView = view.findViewById<View>(R.id.narrated_article_play_pause) as? ImageView
        val timeText: TextView? = view.findViewById<View>(R.id.audio_time_text) as? TextView
        val titleText: TextView? = view.findViewById<View>(R.id.narrated_article_title) as? TextView
        val authorText: TextView? = view.findViewById<View>(R.id.author_of_audio) as? TextView
        val pageNumberText: TextView? = view.findViewById<View>(R.id.audio_page_number) as? TextView
        val bufferProgress: ProgressBar? = view.findViewById<View>(R.id.narrated_article_buffer) as? ProgressBar
        val categoryText: TextView? = view.findViewById<View>(R.id.audio_category) as? TextView
    }

}
