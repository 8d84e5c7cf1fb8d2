/*
 * Exercises VersionActivity under Robolectric: the header texts, the logo dialog, a swipe code on
 * the overlay, the send button and a triple tap that mails the log files. The swipe code turns on
 * debug mode and fills the WebView with a debug page. Touches are built as MotionEvents and passed
 * straight to the overlay's touch listener, so no real input dispatch takes place. Each test gets
 * its own activity through the controller field.
 */
package com.velrotor.reader

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.User
import com.velrotor.reader.fragments.dialogs.EasterEggDialog
import com.velrotor.reader.ui.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VersionActivityTest {

    /**
     * setup() runs create, start, resume and visible, so each test begins with a shown activity.
     */
    private val controller = Robolectric.buildActivity(VersionActivity::class.java).setup()
    /**
     * A getter, not a stored value, so after recreate() it returns the new activity.
     */
    private val activity get() = controller.get()
    /**
     * Also a getter, so it finds the WebView of the current activity.
     */
    private val webView get() = activity.findViewById<WebView>(R.id.webview)!!

    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /** A touch on the overlay from the first point over the others to the last. */
    private fun touch(vararg points: Pair<Float, Float>) {
        val overlay = activity.findViewById<View>(R.id.internal_overlay)
        val down = SystemClock.uptimeMillis()
        // Event times step by 20 ms from one shared down time; the first point is ACTION_DOWN, the
        // last ACTION_UP and any in between ACTION_MOVE.
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            // Calls the listener directly and bypasses dispatchTouchEvent.
            shadowOf(overlay).onTouchListener.onTouch(overlay, MotionEvent.obtain(down, down + 20L * i, action, x, y, 0))
        }
    }

    /** Flings in the given directions: U, D, L or R. */
    private fun swipe(directions: String) = directions.forEach {
        // Each direction moves 300 px along one axis from (400, 400), and screen y grows
        // downwards. For example, L gives (400, 400), then (250, 400), then (100, 400).
        val (dx, dy) = mapOf('U' to (0f to -300f), 'D' to (0f to 300f), 'L' to (-300f to 0f), 'R' to (300f to 0f)).getValue(it)
        touch(400f to 400f, 400f + dx / 2 to 400f + dy / 2, 400f + dx to 400f + dy)
    }

    private fun tap() {
        // A tap is a down and an up at the same point. Idling the looper for one second runs
        // anything the touch posted within that time before the next step.
        touch(100f to 100f, 100f to 100f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Null while nothing has been loaded with loadDataWithBaseURL, which is how the tests tell
     * that the debug page is closed.
     */
    private fun debugPage() = shadowOf(webView).lastLoadDataWithBaseURL?.data

    /**
     * Unwraps the chooser, which carries the real intent in EXTRA_INTENT; the call also consumes
     * the started-activity entry.
     */
    private fun chooserIntent() = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    @Test
    fun showsPackageVersionAndDeviceId() {
        assertEquals("com.obreren.agderpostenmedier", text(R.id.app_id))
        assertEquals("Version 2.20.04 (22004), generic 2.20.04d", text(R.id.version))
        // The device id is made on first use and stored, so this call and the screen show the same
        // value.
        assertEquals(User.getDeviceId(), text(R.id.device_id))
    }

    @Test
    fun logoTapShowsEasterEggAndSecondTapReplacesIt() {
        val logo = activity.findViewById<View>(R.id.velrotor_logo)
        logo.performClick()
        // The click's fragment transaction runs only when the main looper idles.
        shadowOf(Looper.getMainLooper()).idle()
        val first = activity.fragmentManager.findFragmentByTag("dialog_velrotor")
        assertTrue(first is EasterEggDialog)
        logo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A second click puts a new dialog instance in place of the first, which is then removed.
        assertNotSame(first, activity.fragmentManager.findFragmentByTag("dialog_velrotor"))
        assertFalse(first.isAdded)
    }

    @Test
    fun secretSwipesOpenTheDebugPage() {
        // Inserts a template package row so its values appear in the template section of the debug
        // page.
        DatabaseHelper.getInstance().writableDatabase.execSQL("INSERT INTO template_packages VALUES (?, ?, ?, ?)",
                arrayOf("agderposten", "pages", "12", "front and article pages"))
        swipe("UUDDLRLR")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.content).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.internal_app_info).visibility)
        // Unlocking also stores the debug flag in the preferences.
        assertTrue(ReaderPreferenceUtilities.preferences().getBoolean("debug_enabled", false))
        val page = debugPage()!!
        // Each fragment is checked with contains, so the order of the sections is not asserted.
        for (part in listOf("<b>App name:</b><br/>Agderposten<br/>",
                "<b>Features:</b><br/>Archive<br/>Archive search<br/>Auto delete<br/>Email and Social Sharing<br/>" +
                        "Horizontal Page Overview<br/>Live feed<br/>Mobile Edition<br/>Picture galleries in the article view<br/>" +
                        "Pictures in article view<br/>Push Notifications<br/>Region Picker<br/><br/>",
                "com.velrotor.areader.linkpulse.LinkPulseTracker</br>", "agderposten-reader", "production",
                "prefix=agderposten&packageId=com.obreren.agderpostenmedier", "http://localhost:8080/ads/agderposten",
                "kiosk/CUSTOMER", "http://localhost:8080/authenticate//?user=&device=${User.getDeviceId()}&version=2.20.04&<br/>",
                "agderposten/pages<br/>12<br/>front and article pages", "Arendal")) {
            // The fragment itself serves as the failure message.
            assertTrue(part, page.contains(part))
        }
    }

    @Test
    fun wrongSwipeInTheSequenceKeepsTheDebugPageClosed() {
        // Only the fourth swipe differs (U instead of D), and that is enough to keep the page
        // unloaded.
        swipe("UUDULRLR")
        assertNull(debugPage())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.content).visibility)
    }

    @Test
    fun debugPageStaysAfterRecreationAndItsLinksOpenWebActivity() {
        swipe("UUDDLRLR")
        // recreate() destroys and rebuilds the activity; activity and webView are getters, so they
        // now reach the new instance.
        controller.recreate()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.content).visibility)
        assertTrue(debugPage()!!.contains("<b>Features:</b>"))
        // Calling the WebViewClient directly acts as a link click, and the test expects
        // WebActivity to be started instead.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "http://test.reader.example/page")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertEquals("http://test.reader.example/page", started.getStringExtra(WebActivity.EXTRA_URL))
    }

    @Test
    fun buttonSendsTheDebugPage() {
        swipe("UUDDLRLR")
        activity.findViewById<View>(R.id.button).performClick()
        val send = chooserIntent()
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Debug data from Agderposten", send.getStringExtra(Intent.EXTRA_SUBJECT))
        // The body carries the text of the debug page.
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Features:"))
    }

    @Test
    fun buttonBeforeTheDebugPageSendsAnEmptyBody() {
        // Before unlocking, the button still sends, with an empty text.
        activity.findViewById<View>(R.id.button).performClick()
        assertEquals("", chooserIntent().getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
    }

    @Test
    fun everyThirdTapSharesTheLogFiles() {
        // One line is written and rotated into previous.log, then a new current.log is started, so
        // both files exist before the taps.
        Logging.log(this, "first run")
        Logging.startNewLog()
        Logging.log(this, "second run")
        tap()
        tap()
        // Two taps start nothing; only the third one sends.
        assertNull(shadowOf(activity).nextStartedActivity)
        tap()
        val send = chooserIntent()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals("support@reader.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // The expected order is current.log first, then previous.log.
        assertEquals(listOf("current.log", "previous.log"),
                send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.lastPathSegment })

        // With every file deleted, a further three taps still send, with an empty attachment list.
        activity.getExternalFilesDir(null)!!.listFiles()!!.forEach(File::delete)
        repeat(3) { tap() }
        assertTrue(chooserIntent().getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.isEmpty())
    }
}
