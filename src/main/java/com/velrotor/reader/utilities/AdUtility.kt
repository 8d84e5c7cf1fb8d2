package com.velrotor.reader.utilities

import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.utils.AppConfig

/**
 * An "ads" entry without "url" gives an empty string from optString, not null, and that is still
 * passed to completeUrl.
 */
object AdUtility {

    /** The ads URL of the app config's "ads" entry, or null when it has none. */
    @JvmStatic
    fun getAdsUrl() = AppConfig.getInstance().getConfig().getObjects("ads").firstOrNull()?.optString("url")?.let(URLHelper::completeUrl)
}
