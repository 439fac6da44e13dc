/*
 * Serializable payload for postEvents, written as JSON with the key "v" for the version and
 * "events" for the event list.
 */
package com.lanvonex.ztracker.elvavia.core.source.remote

import com.lanvonex.ztracker.elvavia.core.ElvaviaEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ElvaviaRequestBody(
    @SerialName("v")
    val version: Int,

    @SerialName("events")
    val eventList: List<ElvaviaEvent>,
)
