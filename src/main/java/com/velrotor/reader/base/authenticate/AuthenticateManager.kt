/*
 * Asks the server whether the app's user may read and throws AuthenticationException when the
 * answer says no. It keeps only authenticateApi and appResources.
 */
package com.velrotor.reader.base.authenticate

import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.utils.Replace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthenticateManager(private val authenticateApi: AuthenticateApi, kioskRepository: KioskRepository,
                          navigator: Navigator, userPreferences: UserPreferences,
                          private val appResources: AppResources) {

    /**
     * Asks the server, off the main thread, whether the stored user may read; throws
     * AuthenticationException with the server's message when not.
     */
    suspend fun authenticate() = withContext(Dispatchers.IO) {
        val replace = Replace.`in`(appResources.getString(R.string.url_authenticate))
        URLHelper.replaceDefaults(replace)
        // The customer comes from the string resource; CATALOG and EXTRAS are filled with empty
        // text.
        replace.with("CUSTOMER", appResources.getString(R.string.customer)).with("CATALOG", "").with("EXTRAS", "")
        val answer = authenticateApi.authenticate(URLHelper.completeUrl(replace.result()))
        // optBoolean is false when "valid" is missing or not a boolean, so such answers also
        // throw; a network failure comes out as an IOException from the request instead.
        if (!answer.optBoolean("valid")) throw AuthenticationException(answer.optString("message"))
    }
}
