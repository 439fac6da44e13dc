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
import qc.ExtraInfo
import uc.ControlMode

/**
 * Show and hide calls come in pairs, with the hide side an explicit call rather than a flag. Only
 * showPeople has a default empty body; every other method must be implemented.
 */
interface VodMovieDetailsView {
    fun showProgress()
    fun hideProgress()
    fun showLandscapeImage(landscapeUrl: String?)
    fun showBrandLogo(brandLogo: String?, small: Boolean)
    fun showBrandStatement(brandStatement: String?)
    fun showTitle(title: String?)
    fun showCreditsInfo(credits: Credits?)
    fun showVodType(vodType: VodType)
    fun showError()
    fun hideError()
    fun showPosterImage(moviePosterUrl: String?)
    fun hideOwnedContent()
    fun showOwnedContent()
    fun setRating(rating: Float)
    fun showMoviePoster(posterUrl: String?)
    fun showBackground()
    fun showOverview(overview: Overview)
    /**
     * Takes the ControlMode chosen by VodMovieActionState, which picks one of PLAY, TRAILER, RENT,
     * BUY, HOW_TO_WATCH or BOOKMARK.
     */
    fun setActionState(actionState: ControlMode)
    fun showPlayButton()
    fun hidePlayButton()
    fun showTrailerButton()
    fun hideTrailerButton()
    fun showRentOptions()
    fun hideRentOptions()
    fun showRentPrice(price: String?)
    fun showBuyPrice(price: String?)
    fun showShare()
    fun showBackButton()
    fun hideBackButton()
    fun showMovieStatus(movie: VodMovie, vodType: VodStatus, defaultTerm: Term)
    fun showTerms(terms: TermsAndConditions?)
    fun setWatchable(watchable: Boolean)
    fun showCredits(directorName: String?, actorNames: String?, vodCredits: String?)
    fun openPlayer(id: String?, title: String?, assetId: String?, vodType: VodType)
    /**
     * Count is the number of purchase options and position is the index of the one shown.
     */
    fun showPurchaseOptions(formattedCorrectPrice: String?, formattedPrice: String?, purchaseLabel: String?, count: Int, position: Int)
    fun showPurchaseConfirmation(data: ConfirmationViewState?)
    fun playTrailer(trailerInfo: VodTrailerInfo)
    fun setInWatchList(inWatchList: Boolean)
    fun setDownloadProgress(progress: Float)
    fun showExtraInfo(extraInfo: ExtraInfo?)
    fun showOrderOptions(orderOptionsViewState: OrderOptionsViewState, vodType: VodType)
    fun showBuyButton(buyButtonText: String?)
    fun showConfirmation(orderConfirmationViewState: ConfirmationViewState)
    fun showWatchlistUpdated()
    fun showPeople(people: List<Person>) {}
}
