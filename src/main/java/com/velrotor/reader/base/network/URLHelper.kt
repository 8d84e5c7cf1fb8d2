package com.velrotor.reader.base.network

import com.velrotor.reader.Application
import com.velrotor.reader.R
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.utils.Replace
import com.velrotor.reader.base.utils.User

/**
 * completeUrl keeps anything starting with "http", which covers https too. Other URLs get the base
 * put in front with no slash added: "audio/x" becomes base + "audio/x".
 */
object URLHelper {

    /** Fills the placeholders that any server URL may hold: device, app version and stored user. */
    @JvmStatic
    fun replaceDefaults(replace: Replace) {
        // A signed-out user gives an empty USERID.
        replace.with("DEVICEID", User.getDeviceId())
                .with("APPVERSION", Application.getVersionName())
                .with("USERID", UserPreferences.getInstance().getUserId() ?: "")
    }

    /** A relative URL gets the server base: the `server_url` setting, else the string resource. */
    @JvmStatic
    fun completeUrl(url: String): String = if (url.startsWith("http")) url
        else ReaderPreferenceUtilities.getString("server_url", Application.getVR().getString(R.string.server_url)) + url
}
