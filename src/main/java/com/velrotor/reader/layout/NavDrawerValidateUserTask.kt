/*
 * Authenticates the user in the background after a navigation drawer click and routes the outcome
 * back. validateUser runs authenticate in the activity's lifecycle scope and notifies the item on
 * success. Any exception is logged and handed to handleValidateUserError, and the progress
 * indicator is hidden on the main thread whether or not authentication succeeded.
 */
package com.velrotor.reader.layout

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.utils.Logging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NavDrawerValidateUserTask {
    companion object {
        fun validateUser(authenticateManager: AuthenticateManager, activity: BaseActivity,
                         navDrawerItem: NavDrawerItemLayout) {
            // The coroutine is tied to the activity's lifecycle, so it is cancelled once the
            // activity is destroyed.
            activity.lifecycleScope.launch {
                try {
                    authenticateManager.authenticate()
                    navDrawerItem.onUserValidated()
                } catch (e: Exception) {
                    Logging.logError(this, "Validate user failed on navDrawer click", e)
                    handleValidateUserError(e, activity, navDrawerItem)
                } finally {
                    withContext(Dispatchers.Main) {
                        activity.showProgress(false)
                    }
                }
            }
        }

        private suspend fun handleValidateUserError(e: Exception, activity: BaseActivity,
                                                    navDrawerItem: NavDrawerItemLayout) {
            withContext(Dispatchers.Main) {
                // An AuthenticationException with a message shows that message in a toast, one
                // with a null or empty message is left to the item to handle, and any other
                // exception shows its own message.
                if (e is AuthenticationException) {
                    if (!e.message.isNullOrEmpty()) {
                        Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
                    } else {
                        navDrawerItem.onAuthenticationFailed()
                    }
                } else {
                    Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
