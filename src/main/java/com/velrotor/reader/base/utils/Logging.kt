/*
 * Routes every logging call through one writer, which prints to Logcat and appends a timestamped
 * line to a file in the app's external files dir. The aliases differ only in priority and whether
 * a throwable is attached.
 */
package com.velrotor.reader.base.utils

import android.util.Log
import com.velrotor.reader.base.ContextHolder
import java.io.File
import java.io.IOException
import java.util.Date

/**
 * Logs to android.util.Log and appends each line to current.log in the external files dir; at
 * app start the last run's current.log becomes previous.log.
 */
object Logging {

    /**
     * Null when external storage is unavailable; every file step is then skipped and only Logcat
     * gets the line.
     */
    private fun logDir() = ContextHolder.getInstance().getContext().getExternalFilesDir(null)

    fun startNewLog() {
        // The result of renameTo is ignored, so a failed rename leaves current.log in place to
        // keep growing.
        logDir()?.let { File(it, "current.log").renameTo(File(it, "previous.log")) }
    }

    fun d(obj: Any, message: String) = write(Log.DEBUG, obj, message, null)

    fun debug(obj: Any, message: String) = d(obj, message)

    fun log(obj: Any, message: String) = write(Log.INFO, obj, message, null)

    fun error(obj: Any, message: String, t: Throwable?) = write(Log.ERROR, obj, message, t)

    fun error(e: Throwable, cls: Class<*>) = error(cls, e.toString(), e)

    fun logError(obj: Any, message: String, e: Throwable) = error(obj, message, e)

    fun logException(e: Throwable, cls: Class<*>) = error(e, cls)

    private fun write(priority: Int, obj: Any, message: String, t: Throwable?) {
        // A Class argument supplies its own simple name, so error(e, cls) tags with that class,
        // not with "Class".
        val tag = (obj as? Class<*> ?: obj.javaClass).simpleName
        val line = if (t == null) message else message + "\n" + Log.getStackTraceString(t)
        Log.println(priority, tag, line)
        try {
            // Only IOException is caught; the Logcat line above has already been printed either
            // way.
            logDir()?.let { File(it, "current.log").appendText("${Date()} $tag: $line\n") }
        } catch (e: IOException) {
            Log.w(tag, "Cannot write the log file", e)
        }
    }
}
