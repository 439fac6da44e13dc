package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

/**
 * A cloud recording as the playlist endpoint sends it; times are epoch seconds.
 */
data class RecordingInfoResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("cid")
    val cid: String?,
    @SerializedName("program_id")
    val programId: Long,
    @SerializedName("title")
    val title: String?,
    @SerializedName("episode_title")
    val episodeTitle: String?,
    @SerializedName("start")
    val startInSeconds: Long,
    @SerializedName("end")
    val endInSeconds: Long,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("image_token")
    val imageToken: String?,
    @SerializedName("level")
    val level: String?,
    @SerializedName("partial")
    val partial: Boolean,
    @SerializedName("tv_series_id")
    val tvSeriesId: Int?,
    @SerializedName("series_recording_eligible")
    val seriesRecordingEligible: Boolean,
    @SerializedName("expiration")
    val expiration: String?
) {
    /** A recording without a series gets the series id -1. */
    fun toRecordingInfo(): RecordingInfo = RecordingInfo(
        id,
        cid,
        programId,
        title,
        episodeTitle,
        TimeUnit.SECONDS.toMillis(startInSeconds),
        TimeUnit.SECONDS.toMillis(endInSeconds),
        imageUrl,
        imageToken,
        level,
        partial,
        tvSeriesId ?: -1,
        seriesRecordingEligible,
        expiration
    )
}
