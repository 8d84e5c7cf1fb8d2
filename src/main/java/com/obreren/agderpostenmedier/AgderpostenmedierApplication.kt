/*
 * Application startup that registers the tracker singleton with the tracking utilities, but only
 * when the stored preference enables it.
 */
package com.obreren.agderpostenmedier

import androidx.annotation.Keep
import com.velrotor.areader.linkpulse.LinkPulseTracker
import com.velrotor.reader.Application
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.tracking.TrackingUtilities

@Keep
class AgderpostenmedierApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        if (AppPrefs.getInstance().isLinkPulseEnabled()) {
            TrackingUtilities.addTracker(LinkPulseTracker.instance)
        }
    }
}
