package com.lanvonex.core.component.hub.vod.series.details

import android.os.Parcelable
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.model.Campaign
import com.lanvonex.core.model.PrisaNia
import kotlinx.parcelize.Parcelize

/**
 * A series' details page for its selected season: price is the season's EST price while it can be
 * bought, isOwned tells whether the series is on the watch list.
 */
@Parcelize
data class VodSeriesDetailsViewState(
    val id: String,
    val title: String?,
    val credits: Credits?,
    val overview: Overview,
    val logoUrl: String?,
    val isTrailerWatchable: Boolean,
    val reviewRating: Float?,
    val seasons: List<PrisaNiaViewState>,
    val isOrderedEst: Boolean,
    val isPurchaseOnly: Boolean,
    val price: String?,
    val seasonNumber: Int,
    val isOwned: Boolean,
    val selectedSeason: PrisaNia?,
    val brandLogoUrl: String?,
    val priceText: String?,
    val imageUrl: String?,
    val isEstOnlyContentAvailable: Boolean,
    val isWatchableViaSubscription: Boolean,
    val campaign: Campaign?
) : Parcelable
