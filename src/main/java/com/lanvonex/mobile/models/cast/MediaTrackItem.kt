package com.lanvonex.mobile.models.cast

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable, so a track missing id or languageCode still parses.
 */
data class MediaTrackItem(@c_2("id") val id: String?, @c_2("languageCode") val languageCode: String?)
