/*
 * A drawer entry built in code as a TextView. A click shows the activity's progress and passes
 * this view, with the authenticate manager, to NavDrawerValidateUserTask. onUserValidated starts
 * the stored target intent, and onAuthenticationFailed shows a sign-in toast instead.
 */
package com.velrotor.reader.layout

import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.R
import com.velrotor.reader.base.authenticate.AuthenticateManager

/** A nav drawer item that opens [target] once the user is validated. */
class NavDrawerItemLayout(private val activity: BaseActivity, private val target: Intent,
                          authenticateManager: AuthenticateManager) : TextView(activity) {

    init {
        setOnClickListener {
            // Progress is shown before validation starts, so it is visible while the check runs.
            activity.showProgress(true)
            NavDrawerValidateUserTask.validateUser(authenticateManager, activity, this)
        }
    }

    /**
     * Starts the exact intent given at construction, so its extras travel unchanged.
     */
    fun onUserValidated() = activity.startActivity(target)

    fun onAuthenticationFailed() = Toast.makeText(activity, R.string.sign_in_required, Toast.LENGTH_LONG).show()
}
