package com.lanvonex.core.component.hub.vod.orderflow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Ordering the whole season or the single episode: its price, whether it can be chosen, and
 * whether choosing it leads on to the order options of the episode.
 */
@Parcelize
data class ContentOrderOptionViewState(
    val price: String?,
    val isDisabled: Boolean,
    val isOrderOptionsRequired: Boolean
) : Parcelable
