/*
 * Tests what tapping a nav drawer item does for a signed-in user, depending on the server's answer
 * to the validation request. tapItem stores a user id in preferences and starts a server that
 * gives the same body to any path. It then taps an item built with the graph's authenticate
 * manager and waits for the progress bar to hide before the test checks the started activity or
 * the latest toast.
 */
package com.velrotor.reader.layout

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import com.velrotor.reader.R
import com.velrotor.reader.VersionActivity
import com.velrotor.reader.allViews
import com.velrotor.reader.answer
import com.velrotor.reader.contentServer
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.ui.WebActivity
import com.velrotor.reader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NavDrawerValidateUserTaskTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and its own
     * target intent.
     */
    private val activity = Robolectric.buildActivity(VersionActivity::class.java).setup().get()
    private val target = Intent(activity, WebActivity::class.java)

    /** Taps a nav drawer item for a signed-in user whose validation the server answers with [body]. */
    private fun tapItem(body: String, serverUp: Boolean = true): String {
        val server = contentServer { answer(body) }
        // Shutting the server down before the tap makes the request fail to connect instead of
        // receiving a body.
        if (!serverUp) server.shutdown()
        // commit writes synchronously, so the user id is stored before the tap reads it.
        activity.getSharedPreferences("user_prefs", 0).edit().putString("user_id", "reader-1").commit()
        val manager = GenericComponentWrapper.getComponent(activity.application).authenticateManager.get()
        NavDrawerItemLayout(activity, target, manager).performClick()
        val progress = allViews(activity.window.decorView).filterIsInstance<ProgressBar>().single()
        // The hidden progress bar marks the end of validation, so toasts and started activities
        // are checked only after it.
        waitUntil { progress.visibility == View.GONE }
        // With the server down no request is recorded, so an empty path is returned instead of
        // blocking on takeRequest.
        return if (serverUp) server.takeRequest().path!! else ""
    }

    @Test
    fun validUserOpensTheItemsTarget() {
        // The trailing & shows that more query parameters follow the user id.
        assertTrue(tapItem("""{"valid": true}""").startsWith("/authenticate/agderposten/?user=reader-1&"))
        assertEquals(target, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun refusalWithAMessageIsToasted() {
        tapItem("""{"valid": false, "message": "No subscription for reader-1"}""")
        assertEquals("No subscription for reader-1", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun refusalWithoutAMessageAsksToSignIn() {
        // An empty message counts as no message, so the generic sign-in string is toasted.
        tapItem("""{"valid": false, "message": ""}""")
        assertEquals(activity.getString(R.string.sign_in_required), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unreachableServerToastsTheError() {
        tapItem("", serverUp = false)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
