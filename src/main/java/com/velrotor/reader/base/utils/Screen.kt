/*
 * Picks the device type from the is_tablet boolean resource, so it follows whichever resource
 * variant Android selects for the current configuration.
 */
package com.velrotor.reader.base.utils

import com.velrotor.reader.R
import com.velrotor.reader.base.ContextHolder

object Screen {

    enum class DeviceTypes { PHONE, TABLET }

    @JvmStatic
    fun getDeviceType() = if (ContextHolder.getInstance().getAppResources().getBoolean(R.bool.is_tablet))
        DeviceTypes.TABLET else DeviceTypes.PHONE
}
