/*
 * Writes the debug flag into the reader preferences; apply() stores it in the background and
 * returns at once.
 */
package com.velrotor.reader.base.utils

import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities

object DebugPrefsUtil {

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) =
        ReaderPreferenceUtilities.preferences().edit().putBoolean("debug_enabled", enabled).apply()
}
