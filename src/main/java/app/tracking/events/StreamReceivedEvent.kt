/*
 * Builds STREAM_RECEIVED events for the PA trackers, with one subclass per playback mode. Every
 * variant writes mode. The live, timeshift, replay and recording variants add channel_id and
 * program_id, plus csid when it is non-null. The two VOD variants add only video_token, and only
 * when it is non-null. Creating any of them reads TrackerRegistry.paTrackers, which throws a
 * RuntimeException while no PA tracker has been set.
 */
package app.tracking.events

import analytics.BaseEvent

sealed class StreamReceivedEvent : BaseEvent {
    private constructor(
        mode: String,
        csid: String? = null,
        channelId: String? = null,
        programId: String? = null,
        videoToken: String? = null,
    ) : super(
        name = "STREAM_RECEIVED",
        destinations = TrackerRegistry.paTrackers,
        properties = buildMap {
            put("mode", mode)
            // Unlike most events in this package, null values are left out here instead of being
            // sent as empty strings, so a missing key marks a missing value.
            if (csid != null) {
                put("csid", csid)
            }
            if (channelId != null) {
                put("channel_id", channelId)
            }
            if (programId != null) {
                put("program_id", programId)
            }
            if (videoToken != null) {
                put("video_token", videoToken)
            }
        }
    )

    companion object;

    class LiveStreamEvent(csid: String?, channelId: String, programId: Long) :
        StreamReceivedEvent("live", csid, channelId, programId.toString())

    class LiveTimeshiftEvent(csid: String?, channelId: String, programId: Long) :
        StreamReceivedEvent("live timeshift", csid, channelId, programId.toString())

    class ReplayStreamEvent(csid: String?, channelId: String, programId: Long) :
        StreamReceivedEvent("replay", csid, channelId, programId.toString())

    class RecordingStreamEvent(csid: String?, channelId: String, programId: Long) :
        StreamReceivedEvent("recording", csid, channelId, programId.toString())

    /**
     * VOD variants pass only mode and videoToken by name, and the other parameters keep their null
     * defaults. As a result no csid, channel_id or program_id key is written, e.g.
     * VodMovieEvent(null) yields only mode "vod-movie".
     */
    class VodMovieEvent(videoToken: String?) :
        StreamReceivedEvent(mode = "vod-movie", videoToken = videoToken)

    class VodEpisodeEvent(videoToken: String?) :
        StreamReceivedEvent(mode = "vod-episode", videoToken = videoToken)

}
