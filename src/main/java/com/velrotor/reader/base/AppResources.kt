/*
 * Wraps the app's Resources so that callers read strings, booleans and entry names through one
 * object.
 */
package com.velrotor.reader.base

import android.content.res.Resources
import com.velrotor.reader.R

class AppResources(private val resources: Resources) {

    fun getString(id: Int): String = resources.getString(id)

    fun getString(id: Int, vararg args: Any): String = resources.getString(id, *args)

    /**
     * Gives the same string as getString(id, args), with the args passed on as a spread.
     */
    fun getFormattedString(id: Int, vararg args: Any) = getString(id, *args)

    fun getBoolean(id: Int) = resources.getBoolean(id)

    /** The resource's entry name, such as "app_name". */
    fun getResourceName(id: Int): String = resources.getResourceEntryName(id)

    fun isMobileEdition() = getBoolean(R.bool.mobile_edition)
}
