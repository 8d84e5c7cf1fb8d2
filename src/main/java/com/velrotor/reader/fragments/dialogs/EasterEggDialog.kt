/*
 * Shows a plain alert with the app name as its title and the version name as its message; OK only
 * dismisses it.
 */
package com.velrotor.reader.fragments.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import com.velrotor.reader.Application
import com.velrotor.reader.R

class EasterEggDialog : DialogFragment() {

    /**
     * The dialog is built anew on each onCreateDialog, so a recreated fragment also shows the
     * current version name.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.app_name)
            .setMessage(Application.getVersionName())
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
