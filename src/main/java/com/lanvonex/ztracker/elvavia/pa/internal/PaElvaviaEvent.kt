package com.lanvonex.ztracker.elvavia.pa.internal

import com.lanvonex.ztracker.elvavia.core.ElvaviaEvent
import kotlinx.serialization.Serializable

/**
 * A product-analytics event as posted to the collector: the stored event, the tracker parameters
 * it was stored with, the device, and the PA fields read from its params (null when not set).
 */
@Serializable
data class PaElvaviaEvent(
    val eventId: String,
    val name: String,
    val timestamp: String,
    val clientTimestamp: String,
    val client: String,
    val uuid: String,
    val publicId: String,
    val appId: Int,
    val userAgent: String,
    val version: String,
    val platform: String,
    val osName: String,
    val osVersion: String,
    val deviceName: String,
    val programId: Int? = null,
    val channelId: String? = null,
    val videoToken: String? = null,
    val userInteraction: String? = null,
    val pageName: String? = null,
    val mode: String? = null,
    val contentCategory: String? = null,
    val csid: String? = null,
    val contentIndex: Int? = null,
    val categoryContents: String? = null,
    val messageCode: String? = null,
    val globalAccountId: String? = null,
    val language: String? = null,
    val loginMethod: String? = null,
    val loginSuccess: Boolean? = null,
    val loginErrorCode: String? = null,
    val pinSuccess: Boolean? = null,
    val pinError: String? = null,
    val hbbtvState: String? = null,
    val operatingType: String? = null,
    val audioOption: String? = null,
    val subtitleOption: String? = null,
    val appName: String? = null,
    val content: String? = null,
    val confirmationResponse: Boolean? = null,
    val interactionType: String? = null,
    val contentIdArray: List<String>? = null,
    val contentIdTypeArray: List<String>? = null,
) : ElvaviaEvent() {

    /**
     * The key the event is stored under, so the tracker deletes exactly this event once it is
     * sent.
     */
    override fun getEventName(): String = eventId
}
