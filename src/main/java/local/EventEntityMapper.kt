package local

import common.ClientSideFilterHelper
import elvavia.events.AdElvaviaEvent2
import event.ParametersProvider
import event.ZEvent
import json.JsonParamsCodec
import java.util.TimeZone

/**
 * Turns a tracked event into the row stored until it is sent; the time and the app id are read
 * when the event is stored.
 */
class EventEntityMapper(
    private val timestampProvider: ClientSideFilterHelper,
    private val paramsCodec: JsonParamsCodec,
    private val parametersProvider: ParametersProvider,
) {
    fun toEntity(event: ZEvent): AdElvaviaEvent2 = AdElvaviaEvent2(
        id = event.eventId,
        type = event.eventName,
        appId = parametersProvider.params().appId,
        timestamp_iso = timestampProvider.timestamp(),
        // Minutes east of UTC at this moment.
        timezoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60_000,
        params = paramsCodec.encodeParams(event.params),
    )
}
