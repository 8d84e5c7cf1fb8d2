/*
 * Sends analytics hits for publication openings and page views. Each track call fires one session
 * request and one page request, each on its own thread, with no result handled. The domain, key,
 * user id and device type are read once, when the singleton initializes. A publication opening
 * compares the stored session timestamp with the current time to set the new-session flag, then
 * overwrites that timestamp.
 */
package com.velrotor.areader.linkpulse

import androidx.annotation.Keep
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.Section
import com.velrotor.reader.base.network.OkHttpFactory
import com.velrotor.reader.base.network.sendRequest
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.tracking.AbstractTracker
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.linkpulse.R
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

@Keep
object LinkPulseTracker : AbstractTracker() {

    /**
     * Returns the object itself; JvmStatic also exposes it to Java as a static getter.
     */
    @JvmStatic
    val instance: LinkPulseTracker by lazy {
        this
    }

    private val linkPulsePreferences: LinkPulsePref = LinkPulsePref.create()
    /**
     * Read once at initialization, so a missing user id is sent as an empty value.
     */
    private val user = UserPreferences.getInstance().getUserId() ?: ""
    private val deviceType = if (Screen.getDeviceType() == Screen.DeviceTypes.TABLET) "eavis_tablet_android" else "eavis_mobile_android"
    private val customDomain : String
    private val customKey : String

    init {
        val appResources = ContextHolder.getInstance().getAppResources()
        customDomain = appResources.getString(R.string.linkpulse_domain)
        customKey = appResources.getString(R.string.linkpulse_key)
        // A blank key is only logged, and requests are still sent with an empty key value.
        if (customKey.isBlank()) {
            Logging.d(this,"Linkpulse WARNING: Linkpulse enabled, but no key is defined")
        }
    }

    private fun performMBLRequest(path: String, isNewSession: Boolean = false) {
        val query = "i=" + customKey +
                "&p=" + path +
                "&c=" + deviceType +
                "&u=" + user +
                "&ns=" + if (isNewSession) "1" else "0"

        val requestUrl = "https://log.medietall.no/mbl?$query"
        Thread(Runnable {
            OkHttpFactory.getInstance().sendRequest(requestUrl, false)
        }).start()
    }

    /**
     * The media date gets a midnight UTC time suffix, so with no catalog the value is only that
     * suffix.
     */
    private fun performPRequest(path: String, page: Int, mediaPath: String, type: String) {
        val query = "i=" + customKey +
                "&p=" + path +
                "&mt=" + "Page " + page +
                "&c=" + deviceType +
                "&t=" + type +
                "&mp=" + mediaPath + "T00:00:00+00:00"

        val requestUrl = "https://log.medietall.no/p?$query"
        Thread(Runnable {
            OkHttpFactory.getInstance().sendRequest(requestUrl, false)
        }).start()
    }

    override fun trackPage(catalog: Catalog?, section: Section, page: Int) {
        val path = "https://eavis.$customDomain/page/$page"
        performMBLRequest(path)
        val mediaPath = catalog?.getDate() ?: ""
        performPRequest(path, page, mediaPath,"page")
    }

    override fun trackPublicationOpening(catalog: Catalog?) {
        val path = "https://eavis.$customDomain"
        val now = Instant.now()
        val timestamp = linkPulsePreferences.sessionTimeStamp
        // Parses the instant string that the assignment below stores. For example, with a last
        // opening at 10:00 and now at 10:20, the cutoff is 9:50, which is before 10:00, so the
        // session is not new. At 10:30 the cutoff equals 10:00, so the session is new.
        val oldTimestamp = if (timestamp.isNullOrBlank()) null else Instant.parse(timestamp)
        // A session is new unless the previous opening was less than 30 minutes ago
        val isNewSession = oldTimestamp == null || !now.minus(30, ChronoUnit.MINUTES).isBefore(oldTimestamp)
        // The timestamp is stored on every opening, so each opening restarts the 30-minute window.
        linkPulsePreferences.sessionTimeStamp = now.toString()
        performMBLRequest(path, isNewSession)
        val mediaPath = catalog?.getDate() ?: ""
        performPRequest(path, 1, mediaPath,"frontpage")
    }
}
