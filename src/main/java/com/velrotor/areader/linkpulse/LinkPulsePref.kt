/*
 * A preferences store under a fixed file name that holds one nullable session timestamp string;
 * create builds it from the shared application context.
 */
package com.velrotor.areader.linkpulse

import android.content.Context
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.preferences.Preferences

class LinkPulsePref private constructor(context: Context) : Preferences(context, "link_pulse_prefs") {
    var sessionTimeStamp: String? by preference("session_time_stamp", null as String?)

    companion object {
        fun create(): LinkPulsePref = LinkPulsePref(ContextHolder.getInstance().getContext())
    }
}
