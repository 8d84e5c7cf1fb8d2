/*
 * Keeps one component per process and builds a new one only when called with a different
 * Application object; @Synchronized stops two callers from building two at once.
 */
package com.velrotor.reader.core.di.app

import android.app.Application

object GenericComponentWrapper {

    private var component: GenericComponent? = null

    /** The application's one component. */
    @JvmStatic
    @Synchronized
    fun getComponent(application: Application) =
        component?.takeIf { it.application === application } ?: GenericComponent(application).also { component = it }
}
