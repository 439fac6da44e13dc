/*
 * Maps a stored ad event row to the AdElvaviaEvent sent to the collector.
 */
package event

import com.lanvonex.ztracker.elvavia.ad.internal.AdElvaviaEvent
import common.ClientSideFilterHelper
import elvavia.events.AdElvaviaEvent2
import json.JsonParamsCodec

/**
 * Turns a stored ad event into the event posted to the collector.
 */
class EventMapper(
    private val timestampProvider: ClientSideFilterHelper,
    private val paramsCodec: JsonParamsCodec,
    private val parametersProvider: ParametersProvider,
) {
    /**
     * Fields copy across one to one, except that timestamp comes from the stored ISO timestamp
     * column and params are decoded by the JSON params codec.
     */
    fun toEvent(entity: AdElvaviaEvent2): AdElvaviaEvent = AdElvaviaEvent(
        id = entity.id,
        type = entity.type,
        appId = entity.appId,
        timestamp = entity.timestamp_iso,
        timezoneOffset = entity.timezoneOffset,
        params = paramsCodec.decodeParams(entity.params),
    )
}
