/*
 * Tests the LinkPulse tracker through the app's shared OkHttp client. An interceptor records each
 * request URL and answers it with 204, so the tests can read the query parameters the tracker
 * sends. The tests cover registration at app start, which depends on a preference, and the pair of
 * requests sent for a page. They also cover the new-session flag set when a publication is opened
 * again after thirty minutes or more. The client is swapped before each test and restored after
 * it.
 */
package com.velrotor.areader.linkpulse

import com.obreren.agderpostenmedier.AgderpostenmedierApplication
import com.velrotor.reader.base.model.AbstractCatalogData.PartialContent
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.Section
import com.velrotor.reader.base.network.OkHttpFactory
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.waitUntil
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class LinkPulseTrackerTest {

    /**
     * A thread-safe list, since the interceptor may run on a thread other than the test's.
     */
    private val requests = CopyOnWriteArrayList<HttpUrl>()
    /**
     * Read when JUnit builds the test instance, before seeRequests replaces it, so restoreClient
     * can put it back.
     */
    private val appClient = OkHttpFactory.getInstance().client

    /** The tracker's requests are answered here, through the app's OkHttp client, and never reach the network. */
    @Before
    fun seeRequests() {
        // The interceptor never calls chain.proceed, so it ends the chain.
        // Response.Builder.build() still needs the request, protocol, code and message set.
        OkHttpFactory.getInstance().client = appClient.newBuilder().addInterceptor { chain ->
            requests.add(chain.request().url)
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(204).message("")
                    .body("".toResponseBody()).build()
        }.build()
    }

    @After
    fun restoreClient() {
        // Puts the original client back on the shared factory, so later tests in the run use it.
        OkHttpFactory.getInstance().client = appClient
    }

    /** The mbl and the p request, once both are sent. */
    private fun sent(): Pair<HttpUrl, HttpUrl> {
        // Each step of the tracker sends two requests; waitUntil fails after ten seconds if they
        // do not arrive.
        waitUntil { requests.size == 2 }
        // The arrival order is not assumed, so each request is picked by path; first throws if a
        // path is missing.
        return requests.first { it.encodedPath == "/mbl" } to requests.first { it.encodedPath == "/p" }
    }

    @Test
    fun appStartRegistersTheTrackerOnlyWhenEnabled() {
        // Calls onCreate by hand on the already running Robolectric application to run the
        // start-up registration again.
        val app = RuntimeEnvironment.getApplication() as AgderpostenmedierApplication
        val prefs = app.getSharedPreferences("app_prefs", 0)
        // Cleared first because TrackingUtilities is a process-wide object that still holds
        // trackers from earlier starts.
        TrackingUtilities.getTrackers().clear()
        // commit() writes synchronously, so the following onCreate reads the new value.
        prefs.edit().putBoolean("link_pulse_enabled", false).commit()
        app.onCreate()
        assertTrue(TrackingUtilities.getTrackers().isEmpty())
        // With the key removed, the tracker is registered, so a missing preference counts as
        // enabled.
        prefs.edit().remove("link_pulse_enabled").commit()
        app.onCreate()
        // Equality with a one-element set also shows that the second start registered nothing
        // else.
        assertEquals(setOf(LinkPulseTracker), TrackingUtilities.getTrackers())
    }

    @Test
    fun trackPageSendsPageViewAndMediaRequests() {
        // The catalog date comes back below as the mp value at midnight with a +00:00 offset, and
        // page number 5 comes back in the page URL and the "Page 5" title.
        LinkPulseTracker.trackPage(Catalog("agderposten", "a", "2026-12-12", PartialContent.Full, 1, mutableListOf()), Section(), 5)
        val (mbl, p) = sent()
        assertEquals("log.medietall.no", mbl.host)
        assertEquals("https://eavis.agderposten.no/page/5", mbl.queryParameter("p"))
        assertEquals("eavis_mobile_android", mbl.queryParameter("c"))
        // ns is the new-session flag checked in the last test; this test expects 0 for a page
        // view.
        assertEquals("0", mbl.queryParameter("ns"))
        // Only the presence of i and u is checked, not their values.
        assertTrue(mbl.queryParameterNames.containsAll(listOf("i", "u")))
        assertEquals("Page 5", p.queryParameter("mt"))
        assertEquals("page", p.queryParameter("t"))
        // Checked as a suffix of the raw URL so the literal plus sign is asserted; queryParameter
        // would decode + to a space.
        assertTrue(p.toString().endsWith("&mp=2026-12-12T00:00:00+00:00"))
    }

    @Test
    fun publicationOpeningStartsANewSessionAfterThirtyMinutes() {
        // Reads the tracker's private preferences field by reflection so the test can set the
        // stored session time directly.
        val prefs = LinkPulseTracker::class.java.getDeclaredField("linkPulsePreferences")
                .apply { isAccessible = true }.get(LinkPulseTracker) as LinkPulsePref
        // Sets the last opening N minutes back (null clears it), records an opening and returns
        // its ns flag. Each run also checks that a front-page view was sent and that the stored
        // time was renewed.
        fun newSessionFlag(lastOpenedMinutesAgo: Long?): String? {
            // Stored as an ISO instant string, the same form that Instant.parse reads below.
            prefs.sessionTimeStamp = lastOpenedMinutesAgo?.let { Instant.now().minus(it, ChronoUnit.MINUTES).toString() }
            // Cleared so that sent() waits for this opening's two requests and not for the
            // previous ones.
            requests.clear()
            LinkPulseTracker.trackPublicationOpening(null)
            val (mbl, p) = sent()
            assertEquals("Page 1", p.queryParameter("mt"))
            assertEquals("frontpage", p.queryParameter("t"))
            // A stamp from the last minute means the opening rewrote it.
            assertTrue(Instant.parse(prefs.sessionTimeStamp).isAfter(Instant.now().minusSeconds(60)))
            return mbl.queryParameter("ns")
        }
        // Never opened gives 1, 30 minutes ago gives 1 and 29 minutes ago gives 0, so thirty
        // minutes itself already starts a new session.
        assertEquals("1", newSessionFlag(null))
        assertEquals("1", newSessionFlag(30))
        assertEquals("0", newSessionFlag(29))
    }
}
