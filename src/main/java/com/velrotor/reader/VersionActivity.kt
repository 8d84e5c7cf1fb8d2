/*
 * Shows the app's package name, version and device id, and hides a debug report behind gestures on
 * an overlay. Touches on the overlay go through a GestureDetector to GestureListener. It records
 * fling directions in swipeHistory and calls showDebugInfo when the last eight match a fixed
 * pattern, while three confirmed single taps call shareLogFiles instead. showDebugInfo builds an
 * HTML report, stores it in htmlContent and renders it in a WebView, and the button's listener
 * emails that same htmlContent. Whether the report is open survives recreation through
 * debugInfoShown and KEY_DEBUG_SHOW_INFO.
 */
package com.velrotor.reader

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannedString
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.google.firebase.FirebaseApp
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.base.utils.DebugPrefsUtil
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.Replace
import com.velrotor.reader.base.utils.StringHelper
import com.velrotor.reader.base.utils.User
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.fragments.dialogs.EasterEggDialog
import com.velrotor.reader.providers.AdProviderFactory
import com.velrotor.reader.receivers.CloudMessagingUtilities
import com.velrotor.reader.ui.WebActivity
import com.velrotor.reader.utilities.ActivityUtility
import com.velrotor.reader.utilities.AdUtility

import java.io.File
import java.util.ArrayList

import org.json.JSONObject

class VersionActivity : BaseActivity() {

    /**
     * Set only by showDebugInfo, so until the report has been built the email button sends an
     * empty body.
     */
    private var htmlContent: String? = null
    /**
     * Written to the saved state so that a recreated activity reopens the debug report.
     */
    private var debugInfoShown = false
    /**
     * Counts confirmed single taps on the overlay; it goes back to zero on the third tap and in
     * onCreate.
     */
    private var clickCount = 0
    /**
     * Read in onCreate from preferences, falling back to the string resource, and printed in the
     * report's Configuration section.
     */
    private var configuration: String? = null

    private enum class Direction {
        Up, Down, Left, Right
    }

    /**
     * Created without locking on first use, which is the first touch forwarded by gestureListener.
     */
    private val gestureDetector: GestureDetector by lazy(LazyThreadSafetyMode.NONE) { GestureDetector(this@VersionActivity, GestureListener()) }
    /**
     * Returns the detector's result, so the overlay consumes every event the detector reports as
     * handled.
     */
    private val gestureListener: View.OnTouchListener by lazy(LazyThreadSafetyMode.NONE) { View.OnTouchListener { _, event -> gestureDetector.onTouchEvent(event) } }
    /**
     * Each recognised fling is appended here, and the list is cleared only when the secret
     * sequence matches.
     */
    private val swipeHistory = ArrayList<Direction>()
    /**
     * Filled once by buildFeatureList in onCreate, then sorted in place each time featureListHtml
     * is read.
     */
    private val featureList = ArrayList<String>()

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            try {
                // The faster axis picks horizontal or vertical. For example, velocityX -400 with
                // velocityY 100 is horizontal, and because e1.x > e2.x it counts as Left. A fling
                // at or below 150 on the chosen axis is ignored.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (e1.x - e2.x > 0 && Math.abs(velocityX) > 150) {
                        swipeHistory.add(Direction.Left)
                    } else if (e2.x - e1.x > 0 && Math.abs(velocityX) > 150) {
                        swipeHistory.add(Direction.Right)
                        // Checked only after a Right, because the pattern ends with Right and no
                        // other direction can complete it.
                        checkSecretSequence()
                    }
                } else {
                    if (e1.y - e2.y > 0 && Math.abs(velocityY) > 150) {
                        swipeHistory.add(Direction.Up)
                    } else if (e2.y - e1.y > 0 && Math.abs(velocityY) > 150) {
                        swipeHistory.add(Direction.Down)
                    }
                }
            } catch (e: Exception) {
                // Any exception while classifying a fling is logged, and the fling is still
                // reported as handled.
                Logging.error(e, GestureListener::class.java)
            }
            return true
        }

        private fun checkSecretSequence() {
            // Needs at least eight entries and compares only the last eight, oldest first, against
            // Up, Up, Down, Down, Left, Right, Left, Right. Older entries don't matter, so Left
            // followed by that pattern still matches.
            if (swipeHistory.size > 7) {
                if (swipeHistory[swipeHistory.size - 8] != Direction.Up) return
                if (swipeHistory[swipeHistory.size - 7] != Direction.Up) return
                if (swipeHistory[swipeHistory.size - 6] != Direction.Down) return
                if (swipeHistory[swipeHistory.size - 5] != Direction.Down) return
                if (swipeHistory[swipeHistory.size - 4] != Direction.Left) return
                if (swipeHistory[swipeHistory.size - 3] != Direction.Right) return
                if (swipeHistory[swipeHistory.size - 2] != Direction.Left) return
                if (swipeHistory[swipeHistory.size - 1] != Direction.Right) return
                // Clearing before showing means the same swipes can't trigger the report again; a
                // full new sequence is needed.
                swipeHistory.clear()
                showDebugInfo()
            }
        }

        // Returning true claims the gesture, so the detector goes on to deliver later fling and
        // tap callbacks.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // Each confirmed tap shows the running count; the third tap resets it and opens the
            // log-sharing chooser.
            clickCount++

            Toast.makeText(this@VersionActivity, "$clickCount click(s)", Toast.LENGTH_SHORT).show()
            if (clickCount >= 3) {
                clickCount = 0
                shareLogFiles()
            }
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_version)
        // The button sends whatever htmlContent holds at click time.
        findViewById<Button>(R.id.button)!!.setOnClickListener(SecretEmailOnClickListener())
        val textViewAppId = findViewById<TextView>(R.id.app_id)
        textViewAppId.text = packageName
        val textViewVersion = findViewById<TextView>(R.id.version)
        // Version name, version code and a fixed generic tag are filled into the summary format
        // string.
        textViewVersion.text = appResources().getFormattedString(R.string.preference_app_version_summary, Application.getVersionName(), Application.getVersionCode(), "2.20.04d")

        val textViewDeviceId = findViewById<TextView>(R.id.device_id)
        textViewDeviceId.text = User.getDeviceId()

        val eggImageView = findViewById<ImageView>(R.id.velrotor_logo)
        eggImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Removes any earlier dialog with the same tag before showing a new one, so
                // repeated logo taps leave one dialog open; the back-stack entry lets Back pop it.
                val ft = fragmentManager.beginTransaction()
                var prev = fragmentManager.findFragmentByTag("dialog_velrotor")
                if (prev != null) {
                    ft.remove(prev)
                }
                ft.addToBackStack(null)

                prev = EasterEggDialog()
                prev.show(ft, "dialog_velrotor")
            }

        })

        // Only this overlay feeds the gesture detector, so flings elsewhere never reach
        // swipeHistory.
        findViewById<LinearLayout>(R.id.internal_overlay).setOnTouchListener(gestureListener)

        configuration = ReaderPreferenceUtilities.getString("configuration", Application.getAppContext().getString(R.string.configuration))

        // Must run before showDebugInfo below, which reads featureList through featureListHtml.
        buildFeatureList()

        // The flag comes from the launching intent or the saved state and defaults to false.
        // showDebugInfo already sets debugInfoShown to true, and the next line sets it to false
        // when the report stays hidden.
        val showDebug = ActivityUtility.getBoolean(intent, savedInstanceState, KEY_DEBUG_SHOW_INFO, false)
        if (showDebug) showDebugInfo()
        debugInfoShown = showDebug
        clickCount = 0
    }

    /**
     * Adds a label for each resource flag that is enabled; two labels are added unconditionally.
     * It runs once per activity instance, so no label is duplicated.
     */
    private fun buildFeatureList() {
        if (appResources().getBoolean(R.bool.archive)) {
            featureList.add("Archive")
        }
        if (appResources().isMobileEdition()) {
            featureList.add("Mobile Edition")
        }
        if (appResources().getBoolean(R.bool.archive_search)) {
            featureList.add("Archive search")
        }
        featureList.add("Pictures in article view")
        if (appResources().getBoolean(R.bool.enable_article_sharing)) {
            featureList.add("Email and Social Sharing")
        }
        featureList.add("Picture galleries in the article view")
        if (appResources().getBoolean(R.bool.use_page_bar)) {
            featureList.add("Horizontal Page Overview")
        }
        if (appResources().getBoolean(R.bool.use_bookmarks)) {
            featureList.add("Bookmarks")
        }
        if (appResources().getBoolean(R.bool.show_enrichment_blinks)) {
            featureList.add("Clickable Ads")
        }
        if (appResources().getBoolean(R.bool.auto_delete_enable)) {
            featureList.add("Auto delete")
        }
        if (appResources().getBoolean(R.bool.auto_download_enable)) {
            featureList.add("Automatic download")
        }
        if (appResources().getBoolean(R.bool.rss_enabled)) {
            // RSS gets exactly one label, picked by how kiosk cards behave: Newsticker when they
            // open links, Live feed otherwise.
            if (appResources().getBoolean(R.bool.rss_cards_in_kiosk_opens_link)) {
                featureList.add("Newsticker")
            } else {
                featureList.add("Live feed")
            }
        }
        if (appResources().getBoolean(R.bool.use_cloud_messaging)) {
            featureList.add("Push Notifications")
        }
        if (appResources().getBoolean(R.bool.rate_this_app_enabled)) {
            featureList.add("Rate this app")
        }
        // Each provider is listed only if its lookup doesn't throw ClassNotFoundException, which
        // happens when its classes aren't in the build.
        try {
            AdProviderFactory.getCxenseProvider()
            featureList.add("Cxense SDK integration")
        } catch (e: ClassNotFoundException) {
            // Cxense not included
        }
        try {
            AdProviderFactory.getAdtechProvider()
            featureList.add("Adtech SDK integration")
        } catch (e: ClassNotFoundException) {
            // Adtech not included
        }
        // Region Picker is listed when any kiosk config object has a regions key; the loop stops
        // at the first match.
        var config: JSONObject? = null
        for (c in AppConfig.getInstance().getConfig().getObjects("kiosk")) {
            if (c.has("regions")) {
                config = c
                break
            }
        }
        if (config != null) {
            featureList.add("Region Picker")
        }
    }

    private val featureListHtml: String
        get() {
            // Sorting changes featureList itself. Each item is followed by a line break, so an
            // empty list yields an empty string.
            featureList.sort()
            val sb = StringBuilder()
            for (item in featureList) {
                sb.append(item).append("<br/>")
            }
            return sb.toString()
        }

    private val authenticateUrl: String
        get() {
            // Fills the default placeholders through URLHelper, then replaces CUSTOMER, CATALOG
            // and EXTRAS with empty strings before returning the text.
            val replace = Replace.`in`(appResources().getString(R.string.url_authenticate))
            URLHelper.replaceDefaults(replace)
            replace.with("CUSTOMER", "")
            replace.with("CATALOG", "")
            replace.with("EXTRAS", "")
            return replace.result().toString()
        }

    private val templatePackagesInfo: String
        get() {
            val helper = DatabaseHelper.getDatabaseHelper()
            val tpList = helper.getTemplatePackages()
            val sb = StringBuilder()
            // Each package becomes customer/name, version and details on separate lines, followed
            // by a blank line.
            for (tp in tpList) {
                sb.append(tp.getCustomer()).append("/").append(tp.getName()).append("<br/>")
                        .append(tp.getVersion()).append("<br/>")
                        .append(tp.getDetails()).append("<br/>").append("<br/>")
            }
            return sb.toString()
        }

    private val trackerInfo: String
        get() {
            var info = ""
            val classList = TrackingUtilities.getTrackers()
            // Adds one entry per tracker class, in the order TrackingUtilities returns them.
            for (trackerClass in classList) {
                info += trackerClass.getTrackerClassInformation() + "</br>"
            }
            return info
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Paired with the read in onCreate, so rotation keeps the report open once it has been
        // unlocked.
        outState.putBoolean(KEY_DEBUG_SHOW_INFO, debugInfoShown)
    }

    private fun formatResourceSection(id: Int): String {
        // The heading is the resource name with underscores turned into spaces and passed through
        // StringHelper.capitalize, followed by the resource's string value.
        val key = appResources().getResourceName(id)
        return "<br/><b>" + StringHelper.capitalize(key.replace("_", " ")) + ":</b><br/>" + appResources().getString(id) + "<br/>"
    }

    private inner class SecretEmailOnClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = getString(R.string.text_html)
            intent.putExtra(Intent.EXTRA_SUBJECT, "Debug data from " + appResources().getString(R.string.app_name))
            // The HTML is turned into styled text for the mail body; a null htmlContent becomes an
            // empty body.
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlContent ?: ""))

            try {
                startActivity(Intent.createChooser(intent, "Send mail..."))
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(this@VersionActivity, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun shareLogFiles() {
        // Nothing is shared when getExternalFilesDir returns null.
        val directory = Application.getAppContext().getExternalFilesDir(null)

        if (directory != null) {
            val logFile = File(directory.absolutePath + "/current.log")
            val oldLogFile = File(directory.absolutePath + "/previous.log")

            val sendEmailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            sendEmailIntent.type = "text/plain"
            sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(appResources().getString(R.string.supportEmail)))
            sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, appResources().getString(R.string.app_name) + " logs")

            val uris = ArrayList<Uri>()
            //convert from paths to Android friendly Parcelable Uri's
            if (logFile.exists() && logFile.canRead()) {
                // Logs are attached as FileProvider content Uris under the package's fileprovider
                // authority. Only files that exist and are readable are added, so the list can be
                // empty.
                uris.add(FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".fileprovider", logFile))
            }
            if (oldLogFile.exists() && oldLogFile.canRead()) {
                uris.add(FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".fileprovider", oldLogFile))
            }
            sendEmailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            startActivity(Intent.createChooser(sendEmailIntent, "Send log files..."))
        }
    }

    private fun showDebugInfo() {
        // Turns on debug mode through DebugPrefsUtil and marks the report as shown for saved
        // state.
        DebugPrefsUtil.setDebugEnabled(true)
        debugInfoShown = true

        // Swaps the plain info layout for the container that holds the WebView.
        findViewById<FrameLayout>(R.id.content).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.internal_app_info).visibility = View.GONE

        val scheme = Application.getVR().getString(R.string.scheme)
        val appId = Application.getAppContext().packageName
        val testUrlDeepLinking = "http://test.reader.example/clh/index.php?prefix=$scheme&packageId=$appId"

        val sb = StringBuilder()
        sb.append("<!DOCTYPE HTML>")
        sb.append("<html>")
        sb.append("<body>")
                .append(formatResourceSection(R.string.app_name))
        sb.append("<br/><b>Push notification registration id:</b><br/>")
                .append(CloudMessagingUtilities.getRegistrationId())

                .append("<br/><br/>").append("<b>Features:</b>").append("<br/>")
                .append(featureListHtml)
        sb.append("<br/><br/>").append("<b>Tracker classes:</b>")
                .append("<br/>").append(trackerInfo)

        // Information from firebase options
        val firebaseProjectId = FirebaseApp.getInstance().options.projectId
        // The project id section is left out when the Firebase options carry none.
        if (firebaseProjectId != null) {
            sb.append("<br/><b>FirebaseProject ID:</b>").append("<br/>").append(firebaseProjectId).append(" <br/>")
        }

        // The app config JSON is indented by two and passed through Html.toHtml, so it appears as
        // text in the page.
        sb.append("<br/>").append("<b>Generic version tag:</b>").append("<br/>").append("2.20.04d")
                .append("<br/><br/>").append("<b>Generic branch:</b>").append("<br/>").append("smartads_integration").append("<br/>")
                .append("<br/>").append("<b>Configuration:</b>").append("<br/>").append(configuration)
                .append("<br/>").append("<b>Deep link examples:</b>").append("<br/>")
                .append("<a href=\"$testUrlDeepLinking\">Open deep-linking test page</a>")
                .append("<br/><br/>").append("<b>Ads URL:</b>").append("<br/>").append(AdUtility.getAdsUrl())
                .append("<br/><br/>").append("<b>Available URL:</b>").append("<br/>").append(getString(R.string.url_kiosk))
                .append("<br/><br/>").append("<b>Authenticate URL:</b>").append("<br/>").append(URLHelper.completeUrl(authenticateUrl))
                .append("<br/><br/>").append("<b>Template packages:</b>").append("<br/>").append(templatePackagesInfo)
                .append("<br/>").append("<b>App config JSON:</b>").append("<br/>").append(Html.toHtml(SpannedString(AppConfig.getInstance().toJsonString(2))))
        sb.append("</body>")
        sb.append("</html>")

        // Kept so the email button sends the same report that is displayed.
        htmlContent = sb.toString()

        // WebView content debugging is turned on only on KitKat and later, where the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // A transparent background lets the layout behind the WebView show through.
        findViewById<WebView>(R.id.webview).setBackgroundColor(0)
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            // Every link tap, including the deep-link test page, opens in WebActivity and never
            // navigates this WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                WebActivity.start(this@VersionActivity, url)
                return true
            }
        }
        // With a null base URL the string itself is the document, using the text_html resource as
        // its MIME type.
        findViewById<WebView>(R.id.webview).loadDataWithBaseURL(null, htmlContent, appResources().getString(R.string.text_html), "UTF-8", null)
    }

    override fun injectDependencies() {
        // Injects this activity's dependencies from the application's component.
        GenericComponentWrapper.getComponent(application).inject(this)
    }

    companion object {
        /**
         * Used both as the intent extra and as the saved-state key for whether the debug report is
         * open.
         */
        private const val KEY_DEBUG_SHOW_INFO = "com.velrotor.reader.debug_show_info"
    }
}
