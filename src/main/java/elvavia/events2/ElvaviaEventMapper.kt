/*
 * Builds a storable PaElvaviaEventEntity from a tracked event. It combines the event's name, id
 * and encoded params with tracker values and two timestamps taken at mapping time. Nothing is
 * caught here, so a failure in any collaborator reaches the caller.
 */
package elvavia.events2

import session.PaElvaviaEventEntity

import event.ZEvent as PaEvent

import json.JsonParamsCodec

import tracker.PaTrackerResolver as PaParameterProvider

import common.ClientSideFilterHelper as TimestampProvider

class ElvaviaEventMapper(
    private val timestampProvider: TimestampProvider,
    private val jsonParser: JsonParamsCodec,
    private val parameterProvider: PaParameterProvider,
) {

    fun toEntity(zEvent: PaEvent): PaElvaviaEventEntity {
        // Resolved anew for every event mapped, so each entity carries the tracker values current
        // at that moment.
        val paParams = parameterProvider.resolvePaTracker()
        return PaElvaviaEventEntity(
            name = zEvent.eventName,
            eventId = zEvent.eventId,
            timestamp = timestampProvider.timestamp(),
            clientTimestamp = timestampProvider.clientTimestamp(),
            appId = paParams.appId,
            publicId = paParams.publicId,
            version = paParams.version,
            client = paParams.client,
            userAgent = paParams.userAgent,
            uuid = paParams.uuid,
            params = jsonParser.encodeParams(zEvent.params)
        )
    }
}
