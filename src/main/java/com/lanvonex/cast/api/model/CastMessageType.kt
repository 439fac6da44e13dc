/*
 * Lists the cast message kinds; Gson's SerializedName, imported as WireName, maps each constant to
 * its lowercase wire string.
 */
package com.lanvonex.cast.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as WireName

@Keep
enum class CastMessageType {
    @WireName(value = "ads_info_update")
    AdsInfoUpdate,

    @WireName(value = "ads_load")
    AdsLoad,

    @WireName(value = "ads_stream_restore")
    AdsStreamRestore,

    @WireName(value = "error_occurred")
    Error
}
