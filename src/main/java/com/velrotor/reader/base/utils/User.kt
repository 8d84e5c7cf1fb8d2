package com.velrotor.reader.base.utils

import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import java.util.UUID

object User {

    /** A random id made on first use and kept, so it stays the same for this install. */
    @JvmStatic
    fun getDeviceId(): String = ReaderPreferenceUtilities.getString("device_id", null)
            ?: UUID.randomUUID().toString().also {
                // Stored right away so later calls read this id back instead of making a new one.
                ReaderPreferenceUtilities.preferences().edit().putString("device_id", it).apply()
            }
}
