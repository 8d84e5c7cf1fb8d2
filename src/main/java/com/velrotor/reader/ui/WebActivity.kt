/*
 * Takes the URL from the EXTRA_URL extra and loads it into a WebView made in code, which fills the
 * whole content view; start() builds that intent.
 */
package com.velrotor.reader.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

/** Shows one URL in a WebView. */
class WebActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when the activity is started without the extra, so callers need start() or
        // the same key. The URL is loaded again on every onCreate, including after recreation.
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra(EXTRA_URL)!!) })
    }

    companion object {
        const val EXTRA_URL = "url"

        @JvmStatic
        fun start(context: Context, url: String) =
            context.startActivity(Intent(context, WebActivity::class.java).putExtra(EXTRA_URL, url))
    }
}
