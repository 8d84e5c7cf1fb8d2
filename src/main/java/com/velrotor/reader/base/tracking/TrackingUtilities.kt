/*
 * Keeps one process-wide set of trackers in the order they were added; adding a tracker that is
 * already there changes nothing.
 */
package com.velrotor.reader.base.tracking

/** The app's registered trackers, each once. */
object TrackingUtilities {

    private val trackers = LinkedHashSet<AbstractTracker>()

    @JvmStatic
    fun addTracker(tracker: AbstractTracker) {
        trackers.add(tracker)
    }

    /**
     * Returns the live set itself, not a copy, so callers can clear or change what is registered.
     */
    @JvmStatic
    fun getTrackers(): MutableSet<AbstractTracker> = trackers
}
