package com.velrotor.reader.receivers

import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities

object CloudMessagingUtilities {

    /** The push registration id stored when the app registered; empty before. */
    @JvmStatic
    fun getRegistrationId() = ReaderPreferenceUtilities.getString("registration_id", "")
}
