package com.lanvonex.core.component.hub.vod.series.season

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.TermsAndConditions
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.player.types.VodEpisodePlayableData

/**
 * Screen contract for a season's episode list, its order flow and playback.
 */
interface PrisaNiaView {
    fun setLoadingVisible(visible: Boolean)

    fun showEpisodes(episodes: List<EpisodeViewState>)

    fun hideLoadingIndicator()

    fun showErrorMessage(message: String)

    fun showEmptyState()

    fun dismissDialog()

    fun showPurchaseConfirmation(confirmationViewState: ConfirmationViewState)

    /**
     * Tells that the title was bought in the quality for the price.
     */
    fun showPurchaseDialog(title: String, quality: String, price: String)

    /**
     * The order of the title in the quality for the price waits for the PIN; type tells which
     * VOD purchase kind applies.
     */
    fun navigateToPurchase(title: String, quality: String, price: String, type: VodType)

    fun showOrderOptions(orderOptionsViewState: OrderOptionsViewState, type: VodType)

    fun showTermsAndConditions(termsAndConditions: TermsAndConditions, orderOption: OrderOptionViewState)

    fun showLoginScreen()

    fun navigateBack()

    /**
     * Starts playback of an episode with its current status, which carries the resume position.
     */
    fun playVodEpisode(playableData: VodEpisodePlayableData, status: VodStatus?)

    fun showConfirmationDialog(confirmationViewState: ConfirmationViewState)

    /**
     * Asks the screen to reload its episodes, for example after an order changes their state.
     */
    fun refreshContent()

    fun selectOrderOption(orderOption: OrderOptionViewState)

    fun showContentOrder(contentOrderViewState: ContentOrderViewState)
}
