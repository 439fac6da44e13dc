/*
 * Closed set of outcomes a detail screen reports back; each case is Parcelable, so it can be
 * stored in a Bundle or Intent.
 */
package com.lanvonex.core.component.detail

import android.os.Parcelable
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.tracking.Tracking
import kotlinx.parcelize.Parcelize

sealed class DetailActivityResult {
    @Parcelize
    data class WatchIntended(val watchIntentParams: WatchIntentParams) : DetailActivityResult(), Parcelable

    @Parcelize
    data class GoToSeries(
        val cid: String,
        val seriesId: Int,
        val trackingObject: Tracking.TrackingObject
    ) : DetailActivityResult(), Parcelable

    /**
     * No payload, so one shared instance serves every shop result.
     */
    @Parcelize
    object GoToShop : DetailActivityResult(), Parcelable
}
