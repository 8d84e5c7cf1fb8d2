package com.velrotor.reader.base.network.api

import com.velrotor.reader.base.network.OkHttpFactory
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.network.sendRequest
import org.json.JSONArray
import org.json.JSONObject

/** The content server's teaser and audio calls, under the server base URL. */
class CacheApi(private val okHttpFactory: OkHttpFactory) {

    /** {"version": the server's teaser version, "teasers": those newer than [version]} */
    fun getTeasers(customer: String, catalog: String, version: Int) =
        JSONObject(get("teasers/$customer/$catalog?version=$version"))

    /** The customer's narrated articles, at most [amount]. */
    fun getNarratedArticles(customer: String, amount: Int) = JSONArray(get("audio/$customer?amount=$amount"))

    /**
     * throwOnError is set, so a failure surfaces as IOException and the !! never sees null.
     */
    private fun get(path: String) = okHttpFactory.sendRequest(URLHelper.completeUrl(path), true)!!
}
