/*
 * Immutable data for a movie details screen. VodMovieActionState.updateState reads isWatchable,
 * trailerAvailable, rentFromPrice, buyFromPrice and isPurchaseEligible, in that order, to choose
 * the action mode.
 */
package com.lanvonex.core.component.hub.vod.movie.details

import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.model.Campaign
import com.lanvonex.core.model.ImageStyle
import com.lanvonex.core.model.VodCredits
import teaser.ExtraInfo

data class VodMovieDetailsViewState(
    val title: String?,
    val credits: Credits?,
    val overview: Overview,
    val moviePosterUrl: String?,
    val moviePosterStyle: ImageStyle,
    val extraInfo: ExtraInfo?,
    val isWatchable: Boolean,
    val rating: Float?,
    val progressPercent: Float?,
    val rentFromPrice: String?,
    val buyFromPrice: String?,
    val buyButtonHighlighted: Boolean,
    val trailerAvailable: Boolean,
    val landscapeImageUrl: String?,
    val inWatchList: Boolean,
    val brandLogo: String?,
    val brandStatement: String?,
    val vodCredits: VodCredits?,
    val backgroundImageUrl: String?,
    val showOnlyOwnedContentWarning: Boolean,
    val isPurchaseEligible: Boolean?,
    val campaign: Campaign?
)
