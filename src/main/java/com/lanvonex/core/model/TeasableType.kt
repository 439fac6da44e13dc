package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * What a teaser stands for; [serialized] is the backend's name for it. NULL stands for a missing or
 * unknown type.
 */
enum class TeasableType(val serialized: String) {
    @SerializedName("tv_broadcast")
    TV_BROADCAST("tv_broadcast"),
    @SerializedName("tv_series")
    TV_SERIES("tv_series"),
    @SerializedName("tv_meta_channel")
    TV_META_CHANNEL("tv_meta_channel"),
    @SerializedName("editorial_page")
    EDITORIAL_PAGE("editorial_page"),
    @SerializedName("editorial_teaser_collection")
    EDITORIAL_TEASER_COLLECTION("editorial_teaser_collection"),
    @SerializedName("vod_movie")
    VOD_MOVIE("vod_movie"),
    @SerializedName("vod_series")
    VOD_SERIES("vod_series"),
    @SerializedName("vod_season")
    VOD_SEASON("vod_season"),
    @SerializedName("vod_episode")
    VOD_EPISODE("vod_episode"),
    @SerializedName("local_recording")
    LOCAL_RECORDING("local_recording"),
    @SerializedName("external_app")
    EXTERNAL_APP("external_app"),
    @SerializedName("external_content")
    EXTERNAL_CONTENT("external_content"),
    NULL("null");

    companion object {
        /** The type with this serialized name, NULL when there is none. */
        @JvmStatic
        fun find(serialized: String?): TeasableType = values().firstOrNull { it.serialized == serialized } ?: NULL
    }
}
