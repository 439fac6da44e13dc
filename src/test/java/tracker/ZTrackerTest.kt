/*
 * Checks that a tracker built by ZTrackerFactory initializes each tracker it is given, sends an
 * event only to the trackers named as its destinations, and sends nothing when disabled.
 * RecordingTracker keeps each event it is given.
 */
package tracker

import analytics.BaseEvent
import event.ZEvent
import logging.ZTrackerLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ztracker.ZTrackerFactory

class ZTrackerTest {

    private open class RecordingTracker : TrackerItem, EventTracker {
        val events = mutableListOf<ZEvent>()
        var initialized = false
        override fun initialize() {
            initialized = true
        }
        override fun log(zEvent: ZEvent) {
            events.add(zEvent)
        }
    }

    /**
     * The two empty subclasses give two distinct classes, so an event can name one as its
     * destination and not the other.
     */
    private class PaTracker : RecordingTracker()
    private class AdTracker : RecordingTracker()

    @Test
    fun eventsGoOnlyToTheirDestinationTrackersAndNotWhenDisabled() {
        val pa = PaTracker()
        val ad = AdTracker()
        val tracker = ZTrackerFactory.build {
            setEnabled(true)
            setZTrackerLogger(ZTrackerLogger.empty())
            trackers.addAll(setOf(pa, ad))
        }

        /**
         * The event names only PaTracker::class, so pa should receive it and ad should not.
         */
        tracker.track(BaseEvent("PAUSE", listOf(PaTracker::class), mapOf("program_id" to "7")))

        assertTrue(pa.initialized && ad.initialized)
        assertEquals(listOf(ZEvent("PAUSE", mapOf("program_id" to "7"))), pa.events)
        assertTrue(ad.events.isEmpty())

        val off = PaTracker()
        /**
         * Built directly with false, the tracker logs nothing, even to a tracker that the event
         * names.
         */
        ZTracker(false, ZTrackerLogger.empty(), setOf(off)).track(BaseEvent("PAUSE", listOf(PaTracker::class)))
        assertTrue(off.events.isEmpty())
    }
}
