/*
 * Base for the app's activities: onCreate runs the subclass's injectDependencies right after the
 * platform's setup, and showProgress toggles a spinner laid over the content.
 */
package com.velrotor.reader

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import com.velrotor.reader.base.AppResources

/**
 * The app's activities: their dependencies are injected in onCreate, before the screen uses them.
 */
abstract class BaseActivity : ComponentActivity() {

    lateinit var appResources: AppResources

    /**
     * Made on the first showProgress call and centred over the activity's content.
     */
    private val progress: ProgressBar by lazy {
        ProgressBar(this).also {
            val size = ViewGroup.LayoutParams.WRAP_CONTENT
            addContentView(it, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before a subclass's own onCreate body goes on, so code after super.onCreate can use
        // injected fields.
        injectDependencies()
    }

    fun appResources() = appResources

    abstract fun injectDependencies()

    fun showProgress(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }
}
