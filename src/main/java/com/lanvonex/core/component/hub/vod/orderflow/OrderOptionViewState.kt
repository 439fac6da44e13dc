package com.lanvonex.core.component.hub.vod.orderflow

import android.os.Parcelable
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.model.VodQuality
import kotlinx.parcelize.Parcelize

/**
 * One way to order a title: rent (TVOD) or buy (EST) the term [token] in quality [type] for
 * [price]. [pin] is set when the order is retried after the PIN was entered.
 */
@Parcelize
data class OrderOptionViewState(
    val vodType: VodType,
    val type: VodQuality,
    val price: String,
    val token: String,
    var pin: String? = null
) : Parcelable
