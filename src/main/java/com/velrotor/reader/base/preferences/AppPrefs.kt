package com.velrotor.reader.base.preferences

import android.content.Context
import com.velrotor.reader.R
import com.velrotor.reader.base.ContextHolder

class AppPrefs private constructor(context: Context) : Preferences(context, "app_prefs") {

    /** The bool resource gives the default; the stored setting can turn LinkPulse off. */
    fun isLinkPulseEnabled() = preferences.getBoolean("link_pulse_enabled",
            ContextHolder.getInstance().getAppResources().getBoolean(R.bool.linkpulse_enabled))

    companion object {
        // A new wrapper on every call, over the same app_prefs file.
        @JvmStatic
        fun getInstance() = AppPrefs(ContextHolder.getInstance().getContext())
    }
}
