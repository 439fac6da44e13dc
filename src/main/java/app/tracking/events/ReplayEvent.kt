/*
 * Builds the REPLAY event for the ad trackers, with program_id, channel_id and stream_type always
 * written. A null id or a null stream type is sent as an empty string; otherwise stream_type holds
 * the enum's lowercase value.
 */
package app.tracking.events

import analytics.BaseEvent

class ReplayEvent(programId: String?, channelId: String?, streamType: StreamType2?) : BaseEvent(
    name = "REPLAY",
    destinations = TrackerRegistry.adTrackers,
    properties = buildMap {
        put("program_id", programId ?: "")
        put("channel_id", channelId ?: "")
        put("stream_type", streamType?.value ?: "")
    }
) {
    enum class StreamType2(val value: String)  {
        REPLAY("replay"),
        RECORDING("recording")
    }
}
