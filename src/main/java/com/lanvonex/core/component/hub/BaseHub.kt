/*
 * Sealed base for hub screens, carrying a page id, tracking data, an optional tracking context, a
 * type code and a title; the companion picks a concrete screen from a type code.
 */
package com.lanvonex.core.component.hub

import androidx.compose.runtime.internal.StabilityInferred
import app.guide.HubTrackingContext
import com.lanvonex.core.tracking.Tracking

@StabilityInferred(parameters = 0)
sealed class BaseHub(
    val pageId: String,
    val trackingObject: Tracking.TrackingObject,
    val context: HubTrackingContext?,
    val type: Int,
    val title: String
) {
    companion object {
        // Maps the numeric hub type to its hub screen
        fun create(hubType: Int, pageId: String, title: String): BaseHub =
            when (hubType) {
                // Codes outside 0..5 throw IllegalStateException via error(); for example,
                // create(3, id, t) gives a SeriesHubScreen.
                0 -> HubScreen(pageId, title)
                1 -> RecordingsHubScreen(pageId, title)
                2 -> ChannelsHubScreen(pageId, title)
                3 -> SeriesHubScreen(pageId, title)
                4 -> MoviesHubScreen(pageId, title)
                5 -> SeldeMexHubScreen(pageId, title)
                else -> error("Unknown hub type")
            }
    }
}
