package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One stream of a VOD title, identified by its token, with the audio languages it carries
 * (language codes) and whether its audio is Dolby.
 */
@Parcelize
data class StreamingOption(
    @SerializedName("token") val token: String?,
    @SerializedName("audio_languages") val audioLanguages: List<String>?,
    @SerializedName("dolby") val isDolby: Boolean
) : Parcelable

/**
 * The first option that carries the preferred audio language, else the first option.
 */
fun List<StreamingOption>.getStreamingOption(preferredAudioLanguage: String?): StreamingOption? =
    firstOrNull { it.audioLanguages?.contains(preferredAudioLanguage) == true } ?: firstOrNull()

/**
 * The preferred audio language when this option carries it, else the option's first language.
 */
fun StreamingOption.getLanguage(preferredAudioLanguage: String?): String? =
    preferredAudioLanguage?.takeIf { audioLanguages?.contains(it) == true } ?: audioLanguages?.firstOrNull()
