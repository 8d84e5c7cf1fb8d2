package com.velrotor.reader.base

import android.content.Context

/**
 * Makes the application context and its resources reachable from code that has no context.
 */
class ContextHolder private constructor(private val context: Context) {

    private val appResources = AppResources(context.resources)

    fun getContext() = context

    fun getAppResources() = appResources

    companion object {
        /**
         * Set only by init; getInstance before init throws.
         */
        private lateinit var instance: ContextHolder

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun init(context: Context) {
            // Keeps the application context, never the one passed in, so no activity is held.
            instance = ContextHolder(context.applicationContext)
        }
    }
}
