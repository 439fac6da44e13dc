/*
 * Declares what a movie details screen can be told to do: show or hide progress, loading and
 * errors; images, texts and credits; set the action mode; run the rent and purchase flow; play
 * trailers; and track watchlist and download state. Only showPeople has a default body, so an
 * implementer must provide every other method.
 */
package com.lanvonex.core.component.hub.vod.movie.details

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.TermsAndConditions
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.programinfo.Person
import teaser.ExtraInfo
import uc.ControlMode

interface VodMovieDetailsView {
    fun showProgress()
    fun hideProgress()
    fun showLandscapeImage(landscapeUrl: String)
    /**
     * The small flag picks the size in which the brand logo is shown.
     */
    fun showBrandLogo(brandLogo: String, small: Boolean)
    fun showBrandStatement(brandStatement: String)
    fun showTitle(title: String)
    fun showCreditsInfo(credits: Credits)
    fun showVodType(vodType: VodType)
    fun showError()
    fun hideError()
    fun showPosterImage(moviePosterUrl: String)
    fun hideOwned()
    fun showOwnedMovie()
    fun setRating(rating: Float)
    fun showMoviePoster(posterUrl: String)
    fun showLoading()
    fun showOverview(overview: Overview)
    /**
     * Receives one of the modes VodMovieActionState chooses between: PLAY, TRAILER, RENT, BUY,
     * HOW_TO_WATCH or BOOKMARK.
     */
    fun setActionState(actionState: ControlMode)
    fun showPlayButton()
    fun hideLoading()
    fun showTrailerButton()
    fun hideTrailerButton()
    fun showRentOptions()
    fun hideAction()
    fun showRentPrice(price: String)
    fun showCoverImage(imageUrl: String)
    fun showShare()
    fun showBackButton()
    fun hideBackButton()
    /**
     * The vodType parameter is a VodStatus and may be null, as may defaultTerm.
     */
    fun showMovieStatus(movie: VodMovie, vodType: VodStatus?, defaultTerm: Term?)
    fun showTerms(terms: TermsAndConditions)
    fun setWatchable(watchable: Boolean)
    fun showCredits(title: String, quality: String, price: String)
    /**
     * The id and the assetId are passed as separate strings, along with the title and the VodType.
     */
    fun openPlayer(id: String, title: String, assetId: String, vodType: VodType)
    /**
     * The rental of the title in the quality for the price runs for availableDays days, or for
     * availableHours hours when less than a day is left.
     */
    fun showRentSuccess(title: String, quality: String, price: String, availableDays: Int, availableHours: Int)
    fun showPurchaseConfirmation(data: ConfirmationViewState)
    fun playTrailer(trailerInfo: VodTrailerInfo)
    fun setInWatchList(inWatchList: Boolean)
    fun setDownloadProgress(progress: Float)
    fun showExtraInfo(extraInfo: ExtraInfo)
    /**
     * The same VodType that showVodType receives is passed here along with the order options.
     */
    fun showOrderOptions(orderOptionsViewState: OrderOptionsViewState, vodType: VodType)
    fun showBrandName(text: String)
    fun showConfirmation(orderConfirmationViewState: ConfirmationViewState)
    fun showWatchlistUpdated()
    /**
     * The empty default body means a view that shows no people list need not override it.
     */
    fun showPeople(people: List<Person>) {}
}
