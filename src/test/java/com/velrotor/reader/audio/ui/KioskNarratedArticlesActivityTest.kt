/*
 * Drives the narrated-articles screen end to end under Robolectric against a local content server
 * that serves two articles. openScreen builds the activity and waits for both cards to appear, and
 * the small extension helpers read a card's text and visibility by view id. Playback tests reach
 * the audio player helper through the shared dependency graph and check its queue, play flag and
 * state, while one test writes that state directly to see how cards redraw. The load-failure test
 * swaps RxJava's error and IO scheduler hooks and must reset them afterwards.
 */
package com.velrotor.reader.audio.ui

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.R
import com.velrotor.reader.allViews
import com.velrotor.reader.answer
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.contentServer
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.waitUntil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class KioskNarratedArticlesActivityTest {

    /**
     * Only the exact list path with amount=20 gets the two-article JSON, and every other path gets
     * a 404. The second article has page -1 and no category or image, which the card tests rely
     * on. Both audio URLs are relative, so playback tests compare against server.url of the same
     * path.
     */
    private val server = contentServer { path ->
        if (path == "/audio/agderposten?amount=20") answer("""[
            {"title": "Storm over Agder", "page": 3, "author": "Kari Nordmann", "category": "Weather",
             "duration": 125000, "imageUrl": "images/storm.jpg", "audioUrl": "audio/storm.mp3"},
            {"title": "Cup final", "page": -1, "author": "Ola Nordmann", "duration": 61000, "audioUrl": "audio/cup.mp3"}]""")
        else answer("", 404)
    }

    /**
     * Waiting until childCount is 2 makes sure both cards are bound, so a test never reads a card
     * that has not been laid out yet.
     */
    private fun openScreen(): RecyclerView {
        val activity = Robolectric.buildActivity(KioskNarratedArticlesActivity::class.java).setup().get()
        val grid = allViews(activity.window.decorView).filterIsInstance<RecyclerView>().single()
        waitUntil { grid.childCount == 2 }
        return grid
    }

    /**
     * The !! throws if the position has no bound view holder, which is why callers go through
     * openScreen first.
     */
    private fun RecyclerView.card(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.visibilityOf(id: Int) = findViewById<View>(id).visibility

    /**
     * Looked up on each access, so every read goes to the helper held by the application's
     * component.
     */
    private val playerHelper get() = GenericComponentWrapper.getComponent(RuntimeEnvironment.getApplication()).audioPlayerHelper.get()

    /**
     * Lists the URI of every item in the player's queue, in queue order; the !! assumes each item
     * was built with a local configuration.
     */
    private fun playingUris() = playerHelper.player.let { p -> (0 until p.mediaItemCount).map { p.getMediaItemAt(it).localConfiguration!!.uri.toString() } }

    @Test
    fun screenShowsTheServersNarratedArticles() {
        val grid = openScreen()
        assertEquals("Storm over Agder", grid.card(0).text(R.id.narrated_article_title))
        assertEquals("Cup final", grid.card(1).text(R.id.narrated_article_title))
        // The first recorded request must be the list request for twenty items.
        assertEquals("/audio/agderposten?amount=20", server.takeRequest().path)
    }

    @Test
    fun failedLoadLeavesTheGridEmpty() {
        val errors = mutableListOf<Throwable>()
        // Undelivered RxJava errors would otherwise go to the default handler; collecting them
        // lets the test assert that the failed load was handled inside the stream.
        RxJavaPlugins.setErrorHandler { errors += it }
        // Trampoline runs IO work on the calling thread, so the failed request ends during setup
        // and a single idle of the main looper is enough before the grid is checked.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server.shutdown()
        try {
            val activity = Robolectric.buildActivity(KioskNarratedArticlesActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, allViews(activity.window.decorView).filterIsInstance<RecyclerView>().single().childCount)
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun cardsShowPageCategoryDurationAndPlayAllOnTheFirst() {
        val grid = openScreen()
        val (first, second) = grid.card(0) to grid.card(1)
        // Duration is in milliseconds: 125000 ms is 125 s, shown as 02:05, and the second card's
        // 61000 ms gives 01:01.
        assertEquals(listOf("Page 3", "Kari Nordmann", "Weather", "02:05"),
                listOf(R.id.audio_page_number, R.id.author_of_audio, R.id.audio_category, R.id.audio_time_text).map { first.text(it) })
        assertEquals(View.VISIBLE, first.visibilityOf(R.id.audio_category))
        assertEquals(View.VISIBLE, first.visibilityOf(R.id.audio_play_all_button))
        // A page of -1 leaves the page label empty, and a missing category hides its view
        // entirely.
        assertEquals("", second.text(R.id.audio_page_number))
        assertEquals(View.GONE, second.visibilityOf(R.id.audio_category))
        assertEquals("01:01", second.text(R.id.audio_time_text))
        // Only the first card shows play-all; on default-size screens the later card drops the
        // button with GONE.
        assertEquals(View.GONE, second.visibilityOf(R.id.audio_play_all_button))
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun secondCardKeepsThePlayAllSpaceOnTablets() {
        assertEquals(View.INVISIBLE, openScreen().card(1).visibilityOf(R.id.audio_play_all_button))
    }

    @Test
    fun cardTapPlaysTheArticleAndASecondTapPausesIt() {
        val card = openScreen().card(0)
        // The first tap queues this article alone, so the queue holds just its resolved URL; the
        // second tap on the same card only clears playWhenReady.
        card.performClick()
        waitUntil { playerHelper.state.value?.article?.title == "Storm over Agder" }
        assertEquals(listOf(server.url("/audio/storm.mp3").toString()), playingUris())
        assertTrue(playerHelper.player.playWhenReady)
        card.performClick()
        waitUntil { !playerHelper.player.playWhenReady }
    }

    @Test
    fun playAllQueuesEveryCardAndPlaysTheFirst() {
        openScreen().card(0).findViewById<View>(R.id.audio_play_all_button).performClick()
        // Play-all puts every card's audio in the queue in grid order and starts at index 0.
        waitUntil { playerHelper.player.mediaItemCount == 2 }
        assertEquals(listOf(server.url("/audio/storm.mp3").toString(), server.url("/audio/cup.mp3").toString()), playingUris())
        assertEquals(0, playerHelper.player.currentMediaItemIndex)
        assertTrue(playerHelper.player.playWhenReady)
    }

    @Test
    fun cardTapWithoutNetworkShowsTheNetworkDialog() {
        val grid = openScreen()
        // Clearing the active network makes the screen see no connection, so the tap raises the
        // dialog and queues nothing.
        shadowOf(grid.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        grid.card(0).performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Network error", shadowOf(dialog).title)
        assertEquals(0, playerHelper.player.mediaItemCount)
    }

    @Test
    fun cardsFollowThePlayersState() {
        val grid = openScreen()
        val article = playerHelper.let { (grid.adapter as NarratedArticlesGridAdapter).items[0].narratedArticle }
        fun icon(position: Int) = shadowOf(grid.card(position).findViewById<ImageView>(R.id.narrated_article_play_pause).drawable).createdFromResId
        // Writing the helper's state directly, without playing anything, shows that cards redraw
        // from that state alone: the matching card gets the pause icon and the other card keeps
        // the play icon.
        playerHelper.state.value = AudioPlayerHelper.State(article, isPlaying = true, isBuffering = false)
        assertEquals(listOf(R.drawable.ic_pause_audio_card, R.drawable.ic_play_audio_card), listOf(icon(0), icon(1)))
        // While buffering, the matching card swaps its play/pause icon for the buffer view, and
        // the other card keeps the buffer view hidden.
        playerHelper.state.value = AudioPlayerHelper.State(article, isPlaying = false, isBuffering = true)
        assertEquals(View.VISIBLE, grid.card(0).visibilityOf(R.id.narrated_article_buffer))
        assertEquals(View.GONE, grid.card(0).visibilityOf(R.id.narrated_article_play_pause))
        assertEquals(View.GONE, grid.card(1).visibilityOf(R.id.narrated_article_buffer))
    }
}
