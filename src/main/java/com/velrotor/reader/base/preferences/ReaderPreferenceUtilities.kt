/*
 * Reads String settings from the app's default SharedPreferences.
 */
package com.velrotor.reader.base.preferences

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.velrotor.reader.base.ContextHolder

/** The app's default SharedPreferences. */
object ReaderPreferenceUtilities {

    @JvmStatic
    fun preferences(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(ContextHolder.getInstance().getContext())

    /**
     * Returns default when the key is absent; a non-String value under the key throws
     * ClassCastException.
     */
    @JvmStatic
    fun getString(key: String, default: String?): String? = preferences().getString(key, default)
}
