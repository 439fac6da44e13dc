package com.lanvonex.core.component.hub.vod.orderflow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the order confirmation shows: the title, the terms text of the chosen option (null when
 * there is none) and the option itself, with the series, season and episode titles and the price
 * of what is ordered (null where the order names none).
 */
@Parcelize
data class ConfirmationViewState(
    val title: String,
    val subtitle: String?,
    val option: OrderOptionViewState,
    val seriesTitle: String? = null,
    val seasonTitle: String? = null,
    val episodeTitle: String? = null,
    val price: String? = null
) : Parcelable
