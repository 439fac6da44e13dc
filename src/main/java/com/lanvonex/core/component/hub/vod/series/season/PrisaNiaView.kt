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
    fun setLoading(loading: Boolean)

    fun showEpisodes(episodes: List<EpisodeViewState>)

    fun showError()

    fun showErrorMessage(message: String)

    fun close()

    fun dismiss()

    fun showConfirmation(confirmationViewState: ConfirmationViewState)

    /**
     * Opens the subscription flow for the content with the given id, title and image.
     */
    fun navigateToSubscription(id: String, title: String, imageUrl: String)

    /**
     * Opens the purchase flow; type tells which VOD purchase kind applies.
     */
    fun navigateToPurchase(id: String, title: String, imageUrl: String, type: VodType)

    fun showOrderOptions(orderOptionsViewState: OrderOptionsViewState, type: VodType)

    fun showTermsAndConditions(termsAndConditions: TermsAndConditions, orderOption: OrderOptionViewState)

    fun showProgress()

    fun hideProgress()

    /**
     * Starts playback of an episode with its current status, which carries the resume position.
     */
    fun player(playableData: VodEpisodePlayableData, status: VodStatus)

    fun showOrderConfirmation(confirmationViewState: ConfirmationViewState)

    /**
     * Asks the screen to reload its episodes, for example after an order changes their state.
     */
    fun refresh()

    fun showOrderOption(orderOption: OrderOptionViewState)

    fun showContentOrder(contentOrderViewState: ContentOrderViewState)
}
