package com.velrotor.reader.base.tracking

import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.Section

abstract class AbstractTracker {

    /**
     * catalog may be null here and in trackPublicationOpening, so implementations must handle
     * both.
     */
    abstract fun trackPage(catalog: Catalog?, section: Section, page: Int)

    abstract fun trackPublicationOpening(catalog: Catalog?)

    /** What the debug page lists for this tracker: its class. */
    open fun getTrackerClassInformation(): String = javaClass.name
}
