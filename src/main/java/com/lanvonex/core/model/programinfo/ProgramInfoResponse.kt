/*
 * A guide or details payload is decoded here, and toProgramInfo converts it into the app's
 * ProgramInfo. Second-based times become milliseconds, the duration is derived from start and end,
 * and the raw credits JSON is re-serialised to a string. Nullable payload fields are filled with
 * fallbacks: -1 for numbers and times, empty lists for lists, and an empty string for cid.
 */
package com.lanvonex.core.model.programinfo

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.CreditsInfoJson
import com.lanvonex.core.model.ProgramInfo
import java.util.concurrent.TimeUnit

/**
 * A program as the guide and details endpoints send it; times are epoch seconds.
 */
data class ProgramInfoResponse(
    @SerializedName("id")
    val programId: Long,
    @SerializedName("title")
    val title: String?,
    @SerializedName("episode_title")
    val episodeTitle: String?,
    @SerializedName("start")
    val startInSeconds: Long,
    @SerializedName("end")
    val endInSeconds: Long,
    @SerializedName("cid")
    val cid: String?,
    @SerializedName("categories")
    val categories: List<String>?,
    @SerializedName("category_ids")
    val categoryIds: List<Int>?,
    @SerializedName("blackout")
    val blackout: Boolean,
    @SerializedName("description")
    val description: String?,
    @SerializedName("image_token")
    val imageToken: String?,
    @SerializedName("year")
    val productionYear: Int?,
    @SerializedName("country")
    val productionCountryCode: String?,
    @SerializedName("credits")
    val credits: JsonElement?,
    @SerializedName("genres")
    val genres: List<String>?,
    @SerializedName("tv_series_id")
    val seriesId: Int?,
    @SerializedName("series_recording_eligible")
    val seriesRecordingEligible: Boolean,
    @SerializedName("recording_eligible")
    val recordingEligible: Boolean,
    @SerializedName("youth_protection_rating")
    val fsk: String?,
    @SerializedName("episode_number")
    val episode: Int?,
    @SerializedName("season_number")
    val season: Int?,
    @SerializedName("hide_unless_recording")
    val hideUnlessRecording: Boolean,
    @SerializedName("continue_watching")
    val continueWatching: Boolean,
    @SerializedName("cast")
    val cast: List<CastPerson>?,
    @SerializedName("crew")
    val crew: List<CrewPerson>?,
    @SerializedName("replay_until")
    val replayUntilInSeconds: Long?,
    @SerializedName("recording_until")
    val recordingUntilInSeconds: Long?,
    @SerializedName("youth_protection")
    val youthProtectionRequired: Boolean,
    @SerializedName("connected_contents")
    val connectedContents: List<ConnectedContent>?
) {
    /**
     * Missing numbers become -1 and missing lists empty lists, as in the stored guide.
     */
    fun toProgramInfo(): ProgramInfo {
        // TimeUnit conversion multiplies by 1000 and saturates at Long.MIN/MAX_VALUE instead of
        // overflowing, for example 3600 s becomes 3,600,000 ms.
        val startInMillis = TimeUnit.SECONDS.toMillis(startInSeconds)
        // The end is converted the same way. The duration below is taken from these millisecond
        // values rather than from the seconds.
        val endInMillis = TimeUnit.SECONDS.toMillis(endInSeconds)
        // Arguments are positional and must follow ProgramInfo's constructor order. The duration
        // is end minus start with no check. For example, start 3600 and end 7200 give 3,600,000
        // and 7,200,000 ms and a duration of 3,600,000 ms. An end before the start gives a
        // negative duration. Credits are passed as the JSON text of the element, or null when it
        // is absent. The replay and recording limits are converted to milliseconds only when
        // present, otherwise they are -1.
        return ProgramInfo(
            programId,
            title,
            episodeTitle,
            startInMillis,
            endInMillis,
            cid.orEmpty(),
            categories.orEmpty(),
            categoryIds.orEmpty(),
            blackout,
            description,
            imageToken,
            productionYear ?: -1,
            productionCountryCode,
            CreditsInfoJson(credits?.toString()),
            genres.orEmpty(),
            seriesId ?: -1,
            seriesRecordingEligible,
            recordingEligible,
            fsk,
            episode ?: -1,
            season ?: -1,
            hideUnlessRecording,
            continueWatching,
            endInMillis - startInMillis,
            cast.orEmpty(),
            crew.orEmpty(),
            replayUntilInSeconds?.let { TimeUnit.SECONDS.toMillis(it) } ?: -1L,
            recordingUntilInSeconds?.let { TimeUnit.SECONDS.toMillis(it) } ?: -1L,
            youthProtectionRequired,
            connectedContents.orEmpty()
        )
    }
}
