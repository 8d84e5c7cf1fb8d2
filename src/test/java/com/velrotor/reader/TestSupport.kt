package com.velrotor.reader

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until [done] holds, for at most ten seconds. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        // Measured in wall time, not looper time; after ten seconds it throws
        // IllegalStateException("Timed out").
        check(System.currentTimeMillis() < end) { "Timed out" }
        // Sleeping lets background threads progress; idleFor then runs the main-looper work due in
        // the next 10 ms.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}

/** A local content server answering each request path; the app's server URL setting points at it. */
fun contentServer(answer: (String) -> MockResponse) = MockWebServer().apply {
    dispatcher = object : Dispatcher() {
        // The path includes the query string, so answer receives "/a?b=1" whole.
        override fun dispatch(request: RecordedRequest) = answer(request.path!!)
    }
    // url() also starts the server. The setting is written here, so the server must exist before
    // anything reads server_url.
    ReaderPreferenceUtilities.preferences().edit().putString("server_url", url("/").toString()).commit()
}

/**
 * Defaults to a 200 answer.
 */
fun answer(body: String, code: Int = 200) = MockResponse().setResponseCode(code).setBody(body)

/** [view] and all views below it. */
fun allViews(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())
