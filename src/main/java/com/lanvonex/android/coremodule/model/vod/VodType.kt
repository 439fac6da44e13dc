package com.lanvonex.android.coremodule.model.vod

import com.google.gson.annotations.SerializedName

/**
 * How a VOD title is offered: rented (TVOD), bought (EST), in a subscription (SVOD) or free with
 * ads (AVOD). serialized is the number stored in the database and in fragment arguments.
 */
enum class VodType(val serialized: Int) {
    @SerializedName("unknown")
    UNKNOWN(0),

    @SerializedName("tvod")
    TVOD(1),

    @SerializedName("est")
    EST(2),

    @SerializedName("svod")
    SVOD(3),

    @SerializedName("avod")
    AVOD(4);

    companion object {
        /**
         * A null or unknown number gives UNKNOWN.
         */
        fun fromSerialized(serialized: Int?): VodType = entries.firstOrNull { it.serialized == serialized } ?: UNKNOWN
    }
}
