/*
 * Gson fills these from the JSON keys id and languageCode. A missing key leaves the field null.
 */
package com.lanvonex.mobile.models.cast

import com.google.gson.annotations.SerializedName

data class MediaTrackItem(@SerializedName("id") val id: String?, @SerializedName("languageCode") val languageCode: String?)
