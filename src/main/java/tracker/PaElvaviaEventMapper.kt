/*
 * Converts stored tracking event entities into PaElvaviaEvent objects. toPaEvent decodes the
 * entity's params string into a key-value map, copies the entity's identity and client fields, and
 * adds device details read at mapping time. fillEventFields then copies each known key into a
 * typed field: numeric keys become Ints, 0/1 flags become Booleans through isOne, and
 * comma-separated lists become string lists. Missing or unparsable values end up null.
 */
package tracker

import com.lanvonex.ztracker.elvavia.pa.internal.PaElvaviaEvent
import analytics.Keys as ControlModeSource
import core.DeviceInfo
import common.ClientSideFilterHelper as TimestampProvider
import json.JsonParamsCodec
import json.audioOption
import json.categoryContents
import json.channelId
import json.confirmationResponse
import json.content
import json.contentCategory
import json.contentIdArray
import json.contentIdTypeArray
import json.contentIndex
import json.csid
import json.globalAccountId
import json.hbbtvState
import json.interactionType
import json.language
import json.loginErrorCode
import json.loginMethod
import json.loginSuccess
import json.mapValue
import json.messageCode
import json.mode
import json.operatingType
import json.pageName
import json.pinError
import json.pinSuccess
import json.programId
import json.subtitleOption
import json.userInteraction
import json.videoToken
import json.appName
import session.PaElvaviaEventEntity as EventEntity

/**
 * Maps a persisted [EventEntity] to a [PaElvaviaEvent], enriching it with the PA-specific
 * fields parsed from the raw JSON params of the event.
 */
class PaElvaviaEventMapper(
    private val timestampProvider: TimestampProvider,
    private val jsonParser: JsonParamsCodec,
    private val parameterProvider: PaTrackerResolver
) {
    fun toPaEvent(entity: EventEntity): PaElvaviaEvent {
        // Decoding happens before the event is built, so if the codec throws, no event is
        // produced.
        val params = jsonParser.decodeParams(entity.params)
        // Platform, OS and device model come from the current device at mapping time rather than
        // from the stored entity, so an event stored before an OS update reports the newer
        // version.
        val deviceInfo = DeviceInfo.instance
        val base = PaElvaviaEvent(
            eventId = entity.eventId,
            name = entity.name,
            timestamp = entity.timestamp,
            clientTimestamp = entity.clientTimestamp,
            client = entity.client,
            uuid = entity.uuid,
            publicId = entity.publicId,
            appId = entity.appId,
            userAgent = entity.userAgent,
            version = entity.version,
            platform = deviceInfo.platform(),
            osName = deviceInfo.osName(),
            osVersion = deviceInfo.osVersion(),
            deviceName = deviceInfo.deviceModel()
        )
        // base is never returned as is; every PA field is layered on through copy, and the base
        // fields stay unchanged.
        return fillEventFields(base, params)
    }

    /**
     * Fills the PA-specific fields from the raw params, using the [ControlModeSource] keys.
     */
    private fun fillEventFields(base: PaElvaviaEvent, rawParams: Map<String, String?>): PaElvaviaEvent {
        // Short alias for the analytics key holder used in every lookup below.
        val cms = ControlModeSource
        // Worked values: programId "42" becomes 42 and "abc" becomes null; loginSuccess "1"
        // becomes true, "0" or "2" becomes false, and "yes" becomes null; contentIdArray "a,b"
        // becomes [a, b], while an empty string becomes a one-element list holding an empty
        // string. A field whose key lookup yields null stays null.
        return base.copy(
            programId = rawParams.mapValue(cms.programId)?.toIntOrNull(),
            channelId = rawParams.mapValue(cms.channelId),
            videoToken = rawParams.mapValue(cms.videoToken),
            userInteraction = rawParams.mapValue(cms.userInteraction),
            pageName = rawParams.mapValue(cms.pageName),
            mode = rawParams.mapValue(cms.mode),
            contentCategory = rawParams.mapValue(cms.contentCategory),
            csid = rawParams.mapValue(cms.csid),
            contentIndex = rawParams.mapValue(cms.contentIndex)?.toIntOrNull(),
            categoryContents = rawParams.mapValue(cms.categoryContents),
            messageCode = rawParams.mapValue(cms.messageCode),
            globalAccountId = rawParams.mapValue(cms.globalAccountId),
            language = rawParams.mapValue(cms.language),
            loginMethod = rawParams.mapValue(cms.loginMethod),
            loginSuccess = rawParams.mapValue(cms.loginSuccess)
                ?.toIntOrNull()?.let { isOne(it) },
            loginErrorCode = rawParams.mapValue(cms.loginErrorCode),
            pinSuccess = rawParams.mapValue(cms.pinSuccess)
                ?.toIntOrNull()?.let { isOne(it) },
            pinError = rawParams.mapValue(cms.pinError),
            hbbtvState = rawParams.mapValue(cms.hbbtvState),
            operatingType = rawParams.mapValue(cms.operatingType),
            audioOption = rawParams.mapValue(cms.audioOption),
            subtitleOption = rawParams.mapValue(cms.subtitleOption),
            appName = rawParams.mapValue(cms.appName),
            content = rawParams.mapValue(cms.content),
            confirmationResponse = rawParams.mapValue(cms.confirmationResponse)
                ?.toIntOrNull()?.let { isOne(it) },
            interactionType = rawParams.mapValue(cms.interactionType),
            contentIdArray = rawParams.mapValue(cms.contentIdArray)?.split(","),
            contentIdTypeArray = rawParams.mapValue(cms.contentIdTypeArray)?.split(",")
        )
    }
}
