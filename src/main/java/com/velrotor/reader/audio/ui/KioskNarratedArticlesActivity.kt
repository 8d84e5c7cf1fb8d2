/*
 * Shows the kiosk's narrated articles as a grid of cards, with an About drawer item above it. The
 * view model's article list fills the adapter, and card clicks and play-all go back to the view
 * model. The shared player's state LiveData marks the playing card and the buffering card.
 * Dependencies are injected through BaseActivity.onCreate, before onCreate builds the views.
 */
package com.velrotor.reader.audio.ui

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.R
import com.velrotor.reader.VersionActivity
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.core.di.app.GenericComponent
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.layout.NavDrawerItemLayout
import com.velrotor.reader.mvvm.core.viewmodel.DialogHelper

/**
 * The launcher screen: the kiosk's narrated articles as cards that play in the app's player, and
 * a nav drawer item that opens the version screen for a validated user.
 */
class KioskNarratedArticlesActivity : BaseActivity(), NarratedArticlesItemCallback {

    private lateinit var component: GenericComponent
    private lateinit var viewModel: KioskNarratedArticleViewModel
    private lateinit var grid: RecyclerView
    /**
     * Created when onCreate first sets it on the grid, with Glide bound to this activity.
     */
    private val adapter by lazy { NarratedArticlesGridAdapter(Glide.with(this)) }

    override fun injectDependencies() {
        component = GenericComponentWrapper.getComponent(application)
        component.inject(this)
        // Needs component set above, since the factory comes from it.
        viewModel = ViewModelProvider(this, component.viewModelFactory).get(KioskNarratedArticleViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs injectDependencies, so component and viewModel exist from here on.
        super.onCreate(savedInstanceState)
        grid = RecyclerView(this)
        // Two columns when the is_tablet resource is true, one otherwise.
        grid.layoutManager = GridLayoutManager(this, if (appResources().getBoolean(R.bool.is_tablet)) 2 else 1)
        grid.adapter = adapter
        val about = NavDrawerItemLayout(this, Intent(this, VersionActivity::class.java), component.authenticateManager.get())
        about.text = "About"
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(about)
            addView(grid)
        })
        viewModel.dialogHelper = DialogHelper(this)
        // Each emission replaces all cards with new items wrapping the articles.
        viewModel.narratedArticles.observe(this) { articles ->
            adapter.setItems(articles.map { NarratedArticleItem(it, appResources(), this) })
        }
        component.audioPlayerHelper.get().state.observe(this) { showPlayerState(it) }
        viewModel.loadTeasers(getString(R.string.customer), TEASER_AMOUNT)
    }

    /** The playing card shows the pause icon, the buffering card its progress bar. */
    private fun showPlayerState(state: AudioPlayerHelper.State) {
        // Only cards with a bound view holder are updated; positions that are off screen give null
        // and are skipped.
        adapter.items.forEachIndexed { position, item ->
            val holder = grid.findViewHolderForAdapterPosition(position) as? NarratedArticlesGridAdapter.NarratedArticleViewHolder
            if (holder != null) {
                // NarratedArticle is a data class, so this compares all fields; a null state
                // article matches no card and clears every visible one.
                val current = item.narratedArticle == state.article
                item.showPlaying(holder, current && state.isPlaying)
                item.setBuffering(holder, current && state.isBuffering)
            }
        }
    }

    override fun onNarratedArticleClicked(narratedArticle: NarratedArticle) =
        viewModel.onPlayPauseAudioItemClicked(narratedArticle)

    /**
     * Plays every card's article in grid order.
     */
    override fun onPlayAllClicked() = viewModel.onPlayAllButtonClick(adapter.items.map { it.narratedArticle })

    companion object {
        private const val TEASER_AMOUNT = 20
    }
}
