/*
 * Opens one private SharedPreferences file per name and lets subclasses bind String keys to
 * properties through preference.
 */
package com.velrotor.reader.base.preferences

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * One SharedPreferences file, [name], whose values subclasses declare as delegated properties.
 */
open class Preferences(context: Context, name: String) {

    protected val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    protected fun preference(key: String, default: String?) = object : ReadWriteProperty<Any, String?> {
        // Read fresh from the file on each access.
        override fun getValue(thisRef: Any, property: KProperty<*>): String? = preferences.getString(key, default)

        // Writes asynchronously with apply; setting null removes the key, after which reads return
        // the default.
        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) =
            preferences.edit().putString(key, value).apply()
    }
}
