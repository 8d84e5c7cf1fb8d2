package com.velrotor.reader.base.utils

import com.velrotor.reader.R
import com.velrotor.reader.base.ContextHolder
import org.json.JSONObject

/** The app config JSON shipped with the app (res/raw/app_config.json). */
class AppConfig private constructor(private val json: JSONObject) {

    fun getConfig() = this

    /** The JSONObjects of the array under [key]; none when the key is absent. */
    fun getObjects(key: String): List<JSONObject> =
        json.optJSONArray(key)?.let { array -> List(array.length()) { array.getJSONObject(it) } } ?: emptyList()

    fun toJsonString(indent: Int): String = json.toString(indent)

    companion object {
        // Read and parsed on the first getInstance() call, then kept for the process. A malformed
        // file makes that call throw JSONException, and the next call tries again.
        private val config by lazy {
            AppConfig(JSONObject(ContextHolder.getInstance().getContext().resources
                    .openRawResource(R.raw.app_config).bufferedReader().use { it.readText() }))
        }

        @JvmStatic
        fun getInstance() = config
    }
}
