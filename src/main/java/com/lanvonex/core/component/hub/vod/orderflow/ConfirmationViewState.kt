package com.lanvonex.core.component.hub.vod.orderflow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the order confirmation shows: the title, the terms text of the chosen option (null when
 * there is none) and the option itself.
 */
@Parcelize
data class ConfirmationViewState(
    val title: String,
    val subtitle: String?,
    val option: OrderOptionViewState
) : Parcelable
