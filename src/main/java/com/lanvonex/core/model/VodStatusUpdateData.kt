package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * A playback position (seconds) and the chosen languages of one VOD title, sent to and answered by
 * POST zapi/vod/status/update.
 */
data class VodStatusUpdateData(
    @SerializedName("teasable_type") val teasableType: TeasableType,
    @SerializedName("teasable_id") val teasableId: String,
    @SerializedName("position") val positionInSeconds: Long?,
    @SerializedName("audio_language_code") val audioLanguageCode: String? = null,
    @SerializedName("caption_language_code") val captionLanguageCode: String? = null
)
