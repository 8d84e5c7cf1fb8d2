package com.velrotor.reader.mvvm.core.viewmodel

import android.app.Activity
import android.app.AlertDialog
import io.reactivex.Completable

/** Shows a view model's dialogs in [activity]. */
class DialogHelper(private val activity: Activity) {

    /** Shows the dialog when subscribed, on the main thread; completes when it is dismissed. */
    fun showDialog(titleRes: Int, messageRes: Int): Completable = Completable.create { emitter ->
        AlertDialog.Builder(activity).setTitle(titleRes).setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { emitter.onComplete() }
                .show()
    }
}
