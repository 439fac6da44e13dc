/*
 * Small extension helpers the details factory uses to ask a movie whether it is unreleased and
 * what it costs, and to ask a status whether it holds a TVOD order.
 */
package com.lanvonex.core.component.hub.vod.movie.details

import app.media.isInFuture
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus

fun VodMovie.isUpcoming(): Boolean {
    return releaseDateTime?.isInFuture() ?: false
}

fun VodMovie.getPriceForType(vodType: VodType): String? {
    // Null when the catalog, a matching entry or its terms are missing.
    return termsCatalog?.firstOrNull { it.vodType == vodType }?.terms?.firstOrNull()?.price
}

fun VodStatus?.isOrderedTvod(): Boolean {
    return this?.let {
        vodType == VodType.TVOD && orderedUntilTimestamp != null
    } ?: false
}
