package com.velrotor.reader.base.authenticate

import com.velrotor.reader.base.network.OkHttpFactory
import com.velrotor.reader.base.network.sendRequest
import org.json.JSONObject

/**
 * A failed request throws IOException; an answer that is not JSON throws JSONException.
 */
class AuthenticateApi(private val okHttpFactory: OkHttpFactory) {

    /** The server's answer: {"valid": true} or {"valid": false, "message": why}. */
    fun authenticate(url: String) = JSONObject(okHttpFactory.sendRequest(url, true)!!)
}
