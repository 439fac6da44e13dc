/*
 * Immutable display state of one episode row: texts, images, progress, recording parameters and
 * the click action, plus a few ids derived once at construction.
 */
package com.lanvonex.core.component.hub.series

import com.lanvonex.core.views.live.LiveInterval
import recording.RecordingParams

data class EpisodeViewState(
    val title: String,
    val description: String?,
    val episodeNumberText: String?,
    val availableEpisodes: Int,
    val continueWatching: Boolean,
    val isAfterNow: Boolean,
    val channelLogoUri: String?,
    val bottomSheetChannelLogoUri: String?,
    val imageUri: String?,
    val liveInterval: LiveInterval?,
    val nonLiveProgress: Float?,
    val recordingViewStateData: RecordingParams,
    val programId: Long,
    val userCanRecord: Boolean,
    val seriesId: Int,
    val cid: String,
    val liveThumbnailUrl: String?,
    val clickAction: EpisodeClickAction,
) {
    /**
     * Both recording ids are read from recordingViewStateData and are null whenever any nullable
     * link on their path is null.
     */
    val recordingId: Long? = recordingViewStateData.programRecordingInfo?.remoteRecordingId
    val recordingInfoId: Long? = recordingViewStateData.recordingInfo?.recordingInfo?.id
    /**
     * The key hashes the joined string, so cid "abc", seriesId 12 and programId 345 give
     * "abc12345".hashCode() widened to Long.
     */
    val stableKey: Long = (cid + seriesId + programId).hashCode().toLong()
}
