/*
 * Each method is a command the screen carries out, with no return value. The order methods take
 * the orderflow view states: the options of one VodType, a confirmation of the chosen option, and
 * the terms a refused order points at. The refused option comes along with those terms so the
 * order can be placed again.
 */
package com.lanvonex.core.component.hub.vod.series.details

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.TermsAndConditions
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodTrailerInfo

/**
 * Screen contract of a series' details page: its details, season tabs, watch list state and the
 * order flow of the selected season.
 */
interface VodSeriesDetailsView {
    fun updateTitle(title: String)
    fun showOverview(overview: Overview)
    fun showCredits(credits: Credits)
    fun showEpisodeCount(episodeCount: Int)
    fun showBackdrop(imageUrl: String)
    fun showBrandLogo(brandLogo: String)
    fun showBrandStatement(brandStatement: String)
    /**
     * selectedSeasonId may be null; when set it names one of the tabs in seasons by its seasonId.
     */
    fun showSeasons(
        seasons: List<PrisaNiaViewState>,
        vodSeriesDetailsViewState: VodSeriesDetailsViewState,
        isAutoPlayDisabled: Boolean,
        selectedSeasonId: String?
    )
    /**
     * selectedSeason may be null, while a position is always passed with it.
     */
    fun selectSeason(selectedSeason: PrisaNiaViewState?, position: Int)
    fun showSeries(vodSeries: VodSeries, selectedSeasonId: String?)
    fun hidePlayButton()
    fun playTrailer(vodTrailerInfo: VodTrailerInfo)
    fun showNotice()
    fun hideNotice()
    /**
     * favorite mirrors whether the series is on the watch list, the state that
     * VodSeriesDetailsViewState keeps as isOwned.
     */
    fun setFavorite(favorite: Boolean)
    fun hideOverlay()
    fun showRetryOverlay()
    fun hideBuyOptions()
    fun setRentVisible(visible: Boolean)
    fun hideRating()
    fun setRating(rating: Float)
    fun showBuyButton(buyFromPrice: String, currencyId: Int?)
    /**
     * Every option in orderOptionsViewStates has the vodType passed alongside, because
     * VodOrderHelper.getOrderOptions keeps only the catalogs of that type.
     */
    fun showOrderOptions(orderOptionsViewStates: OrderOptionsViewState, vodType: VodType)
    fun showConfirmationDialog(confirmationViewState: ConfirmationViewState)
    fun showConfirmationResult(confirmationViewState: ConfirmationViewState)
    fun hideProgress()
    fun showPurchaseSnackbar(title: String, quality: String, price: String)
    fun showPurchaseConfirmation(vodType: VodType)
    fun showOrderCompleted(title: String, quality: String, price: String, vodType: VodType)
    /**
     * The pin field of failedOrderOption is set when the order is retried after the PIN was
     * entered.
     */
    fun showTerms(termsAndConditions: TermsAndConditions, failedOrderOption: OrderOptionViewState)
    fun showErrorState()
    fun showLoadingState()
    fun showInfoDialog(title: String)
    fun showShareSheet()
    fun refresh()
    fun onDismissed()
}
