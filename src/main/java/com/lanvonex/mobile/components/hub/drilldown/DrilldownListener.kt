package com.lanvonex.mobile.components.hub.drilldown

import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.HubViewListener
import com.lanvonex.core.tracking.Tracking

/**
 * A listener interface for the drilldown view.
 */
interface DrilldownListener : HubViewListener {
    /**
     * Receives a hub page together with its tracking object.
     *
     * @param hubPage The hub page.
     */
    fun onHubPageSelected(hubPage: HubPage, trackingObject: Tracking.TrackingObject)

    /** A series recording was set up. */
    fun showSeriesRecorded()

    /**
     * The series has more episodes than can be recorded at once (409): numToRecord of them would be
     * recorded, the user confirms.
     */
    fun showRecordSeriesConfirmation(numToRecord: Int, title: String, programId: Long, trackingReferenceLabel: String)

    /** The account has to meet a precondition first (428). */
    fun showPreconditionRequiredError()

    fun showGenericError()
}
