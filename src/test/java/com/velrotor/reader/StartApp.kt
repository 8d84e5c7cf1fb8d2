/*
 * Drives the running app by finding views by type in the decor view tree and clicking them.
 * waitUntil blocks between the steps, so each step needs the previous screen to be ready. Output
 * goes to standard out only, and nothing is asserted beyond the single() and !! checks, which fail
 * when a screen differs from what is expected.
 */
package com.velrotor.reader

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.audio.ui.NarratedArticlesGridAdapter
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.layout.NavDrawerItemLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The app's start: Robolectric stands in for the Android device. It starts the launcher activity
 * of the manifest against the content server at -Dserver (stubs/server.py by default) as the user
 * -Duser, plays the first card, taps About and prints what each screen shows. Not part of the tests:
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    /**
     * Prints only TextViews that are shown and have non-blank text, which includes buttons and
     * other TextView subclasses.
     */
    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        allViews(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }
                .forEach { println("  ${it.text}") }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Both settings are committed before the activity is built, so the app reads them when it
        // starts.
        ReaderPreferenceUtilities.preferences().edit()
                .putString("server_url", System.getProperty("server", "http://localhost:8080/")).commit()
        app.getSharedPreferences("user_prefs", 0).edit().putString("user_id", System.getProperty("user", "reader-1")).commit()
        // The !! fails when the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher class is loaded by name, so the runner works with whichever activity the
        // build declares.
        val kiosk = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch)
                .setup().get()
        // single() fails unless the screen holds exactly one RecyclerView.
        val grid = allViews(kiosk.window.decorView).filterIsInstance<RecyclerView>().single()
        // Waits until the first card is laid out and visible, not only until data has arrived.
        waitUntil { grid.childCount > 0 && grid.getChildAt(0).isShown }
        show(kiosk)
        // The cast expects the grid's adapter to be the narrated-articles adapter.
        println("Cards: " + (grid.adapter as NarratedArticlesGridAdapter).items.joinToString(" | ") { it.narratedArticle.title })

        grid.getChildAt(0).performClick()
        // getComponent with the same Application returns the existing component, so this is the
        // player the click used.
        val player = GenericComponentWrapper.getComponent(app).audioPlayerHelper.get().player
        waitUntil { player.currentMediaItem != null }
        println("Playing: ${player.currentMediaItem!!.localConfiguration!!.uri}")

        // Expects exactly one NavDrawerItemLayout on the kiosk screen; the click runs its user
        // validation.
        allViews(kiosk.window.decorView).filterIsInstance<NavDrawerItemLayout>().single().performClick()
        // Either outcome ends the wait: a started activity or a toast.
        waitUntil { shadowOf(kiosk).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null }
        // Consumes the intent peeked above; null here means the validation failed and a toast was
        // shown.
        val about = shadowOf(kiosk).nextStartedActivity
        if (about == null) {
            println("About: ${ShadowToast.getTextOfLatestToast()}")
        } else {
            // The captured intent is started as VersionActivity, whatever class it names.
            show(Robolectric.buildActivity(VersionActivity::class.java, about).setup().get())
        }
    }
}
