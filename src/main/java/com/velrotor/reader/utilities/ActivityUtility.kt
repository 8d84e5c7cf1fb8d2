package com.velrotor.reader.utilities

import android.content.Intent
import android.os.Bundle

/**
 * The saved state wins even when its stored value is false, because the check is containsKey, not
 * the value.
 */
object ActivityUtility {

    /** The saved state's value, else the intent's extra, else [default]. */
    @JvmStatic
    fun getBoolean(intent: Intent?, savedState: Bundle?, key: String, default: Boolean) =
        if (savedState?.containsKey(key) == true) savedState.getBoolean(key) else intent?.getBooleanExtra(key, default) ?: default
}
