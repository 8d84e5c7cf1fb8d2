/*
 * Reads the signed-in user's id from the user_prefs file.
 */
package com.velrotor.reader.base.preferences

import android.content.Context
import com.velrotor.reader.base.ContextHolder

class UserPreferences private constructor(context: Context) : Preferences(context, "user_prefs") {

    /** The signed-in user's id, or null. */
    fun getUserId(): String? = preferences.getString("user_id", null)

    companion object {
        // Builds a new wrapper on each call, so ContextHolder must already be set.
        @JvmStatic
        fun getInstance() = UserPreferences(ContextHolder.getInstance().getContext())
    }
}
