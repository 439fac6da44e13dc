/*
 * Pause-related ad-tracker events share one property map. program_id and channel_id are always
 * written, with null becoming an empty string. ad_id appears only for the two ad variants, which
 * require a non-null adId; the plain variant keeps the null default. Each subclass fixes the event
 * name and turns its Long programId into a string.
 */
package app.tracking.events

import analytics.BaseEvent

sealed class PauseEvent(
    name: String,
    programId: String?,
    channelId: String?,
    adId: String? = null
) : BaseEvent(
    name = name,
    destinations = TrackerRegistry.adTrackers,
    properties = buildMap {
        put("program_id", programId ?: "")
        put("channel_id", channelId ?: "")
        if (adId != null) {
            put("ad_id", adId)
        }
    }
) {
    companion object;
    // programId?.toString() keeps a null Long as null, so the empty-string fallback
    // applies here.
    class PlainPauseEvent(programId: Long?, channelId: String?) : PauseEvent("PAUSE", programId?.toString(), channelId)
    class AdPauseDisplayEvent(programId: Long?, channelId: String?, adId: String) : PauseEvent("AD_PAUSE_DISPLAY", programId?.toString(), channelId, adId)
    class AdPause10SecEvent(programId: Long?, channelId: String?, adId: String) : PauseEvent("AD_PAUSE_10_SEC", programId?.toString(), channelId, adId)
}
