package com.lanvonex.ztracker.elvavia.ad.internal

import com.lanvonex.ztracker.elvavia.core.ElvaviaEvent
import kotlinx.serialization.Serializable

/**
 * An ad event as posted to the collector: the stored event with its parameters decoded.
 */
@Serializable
data class AdElvaviaEvent(
    val id: String,
    val type: String,
    val appId: Int,
    val timestamp: String,
    val timezoneOffset: Int,
    val params: Map<String, String?>,
) : ElvaviaEvent() {

    /**
     * The key the event is stored under, so the tracker deletes exactly this event once it is
     * sent.
     */
    override fun getEventName(): String = id
}
