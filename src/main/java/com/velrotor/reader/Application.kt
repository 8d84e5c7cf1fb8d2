/*
 * Starts the app: sets up ContextHolder first, begins a new log and initialises Firebase at most
 * once; the companion serves the context, resources and package version through ContextHolder.
 */
package com.velrotor.reader

import android.content.Context
import com.google.firebase.FirebaseApp
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.utils.Logging

/**
 * The reader's application: makes the app context and its resources reachable first, starts a
 * new log file and initialises Firebase.
 */
open class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        // This must come first, because the companion getters throw until this call sets the
        // holder.
        ContextHolder.init(this)
        Logging.startNewLog()
        // initializeApp fails when the default app already exists, so it runs only when none does.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this)
        }
    }

    companion object {
        /**
         * Asked of the package manager anew on each read.
         */
        private val packageInfo
            get() = getAppContext().let { it.packageManager.getPackageInfo(it.packageName, 0) }

        @JvmStatic
        fun getAppContext(): Context = ContextHolder.getInstance().getContext()

        @JvmStatic
        fun getVR(): AppResources = ContextHolder.getInstance().getAppResources()

        @JvmStatic
        fun getVersionName(): String = packageInfo.versionName ?: ""

        @JvmStatic
        fun getVersionCode(): Int = packageInfo.versionCode
    }
}
