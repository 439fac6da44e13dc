package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One quality of a channel (SD, HD, ...) with its logo, availability and stream types.
 */
@Parcelize
data class Quality(
    @SerializedName("title") val title: String?,
    @SerializedName("logo_token") val logoToken: String?,
    @SerializedName("level") val level: QualityLevel,
    @SerializedName("availability") val availability: Availability,
    @SerializedName("drm_required") val isDrmRequired: Boolean,
    @SerializedName("stream_types") val streamTypeList: List<StreamType>
) : Parcelable
