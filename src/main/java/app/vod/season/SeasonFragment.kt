/*
 * Shows one season's episodes in a list and sits between the adapter, the injected presenter,
 * three order dialogs and the parent fragment. Arguments written by newInstance are read back in
 * onViewCreated, after the view is attached to the presenter, to start loadEpisodes. The presenter
 * answers through the PrisaNiaView methods, which fill the adapter, open dialogs or snackbars, or
 * pass loading, back and watch events to the parent's Listener. Episode clicks and each dialog's
 * choice go back to a separate presenter method.
 */
package app.vod.season

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import app.config.BaseActivity
import app.config.LayoutIds
import app.config.PlayerMessages
import app.config.ViewIds
import app.di.hub.ComponentInjector
import app.platform.AlertDialogProvider
import app.ui.SnackBarProvider
import app.prisania.ui.EpisodeAdapter
import app.prisania.ui.EpisodeListener
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.android.coremodule.util.bindFragmentView
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.TermsAndConditions
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewState
import com.lanvonex.core.component.hub.vod.series.season.EpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.PrisaNiaPresenter
import com.lanvonex.core.component.hub.vod.series.season.PrisaNiaView
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.tracking.Tracking
import javax.inject.Inject
import vod.orderdialogs.VodOrderConfirmationDialog
import vod.orderdialogs.VodOrderOptionsDialog
import vod.orderoptions.VodContentOrderOptionsDialog
import vod.series.VodComponentFactory

class SeasonFragment :
    BaseFragment(),
    PrisaNiaView,
    VodContentOrderOptionsDialog.OptionListener,
    VodOrderOptionsDialog.OptionListener,
    VodOrderConfirmationDialog.ConfirmationListener,
    EpisodeListener {

    companion object {
        private const val VOD_EPISODE_ID = "VOD_EPISODE_ID"
        private const val ARG_VOD_SERIES_VIEW_STATE = "VOD_SERIES_VIEW_STATE"
        private const val ARG_VOD_EPISODES = "VOD_EPISODES"

        /**
         * Copies the episode list into an ArrayList because putParcelableArrayList accepts only
         * that type; a null list stays null. The value passed as vodSeriesId is stored under
         * VOD_EPISODE_ID and read back as episodeId in onViewCreated.
         */
        internal fun newInstance(
            episodes: List<VodEpisode>?,
            vodSeriesDetailsViewState: VodSeriesDetailsViewState,
            vodSeriesId: String?
        ): SeasonFragment {
            val fragment = SeasonFragment()
            val args = Bundle()
            val videoEpisodes = if (episodes != null) ArrayList<VodEpisode>(episodes) else null
            args.putParcelableArrayList(ARG_VOD_EPISODES, videoEpisodes)
            args.putParcelable(ARG_VOD_SERIES_VIEW_STATE, vodSeriesDetailsViewState)
            args.putString(VOD_EPISODE_ID, vodSeriesId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only in injectDependencies; it is lateinit, so using it before injection has run throws.
     */
    @Inject
    internal lateinit var presenter: PrisaNiaPresenter

    @Inject
    internal lateinit var alertDialogProvider: AlertDialogProvider

    @Inject
    internal lateinit var snackBarProvider: SnackBarProvider

    @Inject
    internal lateinit var resourceUtils: SimpleTimer

    /**
     * Set in onAttach; every call through it uses ?., so calls made while it is unset do nothing.
     */
    private var listener: Listener? = null
    /**
     * Created once per fragment instance, so it outlives each view; onDestroyView unhooks it from
     * the view and from this fragment.
     */
    private val episodeAdapter = EpisodeAdapter()
    private val recyclerView: RecyclerView by bindFragmentView(this, ViewIds.episodesRecyclerView)

    override fun getLayoutResId(): Int = LayoutIds.vodSeriesSeasonFragment

    override fun injectDependencies() {
        // The cast throws if the host activity is not a BaseActivity; a null activity skips
        // injection and leaves the lateinit fields unset.
        val baseActivity: BaseActivity? = activity as BaseActivity?
        baseActivity?.let {
            VodComponentFactory.builder().dependencies(it.component).build().injectSeasonFragment(this)
        }
    }

    override fun injectComponent(fragmentComponent: ComponentInjector) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires a parent fragment that implements Listener: the non-null cast throws if there
        // is no parent or it does not implement the interface.
        listener = parentFragment as Listener
    }

    /**
     * Scrolls the list first, then tells the parent that a season was selected; showErrorMessage
     * calls this.
     */
    internal fun scrollToPositionAndNotify(position: Int) {
        recyclerView.scrollToPosition(position)
        listener?.onSeasonSelected()
    }

    override fun navigateBack() {
        // no-op
    }

    override fun showEmptyState() {
        listener?.onBackPressed()
    }

    override fun showEpisodes(vodEpisodeViewStates: List<EpisodeViewState>) {
        episodeAdapter.submitList(vodEpisodeViewStates)
    }

    override fun setLoadingVisible(visible: Boolean) {
        listener?.onLoadingChanged(visible = visible)
    }

    override fun showLoginScreen() {
    }

    /**
     * The listener is set before show, so the chosen option comes back to
     * onOptionSelected(OrderOptionViewState).
     */
    override fun showOrderOptions(
        orderOptions: OrderOptionsViewState,
        vodType: VodType
    ) {
        (VodOrderOptionsDialog
            .newInstance(orderOptions.options, VodType.EST))
            .apply { setListener(listener = this@SeasonFragment) }
            .show(
                parentFragmentManager,
                VodOrderOptionsDialog.tag
            )
    }

    override fun showTermsAndConditions(
        termsAndConditions: TermsAndConditions,
        failedOrderOption: OrderOptionViewState
    ) {
    }

    override fun dismissDialog() {
    }

    /**
     * findPositionById gives -1 when the id is not in the current list; that case does nothing,
     * any other position is scrolled to and reported to the parent.
     */
    override fun showErrorMessage(vodEpisodeId: String) {
        episodeAdapter.findPositionById(vodEpisodeId)
            .takeIf { position -> position != -1 }
            ?.let { position -> scrollToPositionAndNotify(position) }
    }

    override fun hideLoadingIndicator() {
        alertDialogProvider.showError(PlayerMessages.genericError)
    }

    override fun showPurchaseConfirmation(confirmationViewState: ConfirmationViewState) {
    }

    override fun refreshContent() {
    }

    /**
     * The choice comes back through onConfirmed, which hands it to presenter.placeOrder.
     */
    override fun showConfirmationDialog(confirmationViewState: ConfirmationViewState) {
        VodOrderConfirmationDialog
            .newInstance(confirmationViewState)
            .apply { setListener(listener = this@SeasonFragment) }
            .show(
                parentFragmentManager,
                VodOrderConfirmationDialog.tag
            )
    }

    override fun navigateToPurchase(title: String, quality: String, price: String, vodType: VodType) {
    }

    /**
     * Identity check on the enum: EST gets its own text and every other type gets the rent text.
     * requireView throws if the view is already destroyed.
     */
    override fun selectOrderOption(failedOrderOption: OrderOptionViewState) {
        val message = if (failedOrderOption.vodType === VodType.EST) {
            getString(PlayerMessages.vodOrderErrorEst)
        } else {
            getString(PlayerMessages.vodOrderErrorRent)
        }
        snackBarProvider.showMessageText(
            requireView(),
            message
        )
    }

    override fun showPurchaseDialog(title: String, quality: String, price: String) {
        // Format arguments go in the order title, quality, price, and the string resource must use
        // them in that order.
        val message = getString(
            PlayerMessages.vodPurchaseMessage,
            title, quality, price
        )
        snackBarProvider.showMessageText(requireView(), message)
    }

    override fun showContentOrder(createOrderViewState: ContentOrderViewState) {
        VodContentOrderOptionsDialog
            .newInstance(createOrderViewState)
            .apply { setListener(listener = this@SeasonFragment) }
            .show(
                parentFragmentManager,
                VodContentOrderOptionsDialog.TAG
            )
    }

    /**
     * Wraps the data for the parent; trackingObject is always null here because getTrackingObject
     * returns null.
     */
    override fun playVodEpisode(vodEpisodePlayableData: VodEpisodePlayableData, status: VodStatus?) {
        listener?.onWatchIntent(
            VodEpisodeWatchIntentParams(vodEpisodePlayableData, status, trackingObject, -1L)
        )
    }

    override fun getTrackingObject(): Tracking.TrackingObject? = null

    /**
     * The presenter is detached so it stops calling into a dead view. The adapter is removed from
     * the RecyclerView and its listener cleared because the adapter field lives until the fragment
     * itself is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        episodeAdapter.setListener(null)
        recyclerView.adapter = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager, adapter and listener are set and the presenter is attached before
        // loadEpisodes runs, so anything the presenter sends through showEpisodes reaches a ready
        // list.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = episodeAdapter
        episodeAdapter.setListener(this)
        presenter.attachView(this)

        // Nothing loads if arguments are missing or hold no series view state; episodes and
        // episodeId may be null and are passed on unchanged.
        arguments?.let {
            val episodes: List<VodEpisode>? = it.getParcelableArrayList(ARG_VOD_EPISODES)
            val episodeId = it.getString(VOD_EPISODE_ID)

            it.getParcelable<VodSeriesDetailsViewState?>(ARG_VOD_SERIES_VIEW_STATE)
                ?.let { series -> presenter.loadEpisodes(episodes, series, episodeId) }
        }
    }

    /**
     * The overloads differ by parameter type: this one serves the content-order dialog and the
     * next one the order-options dialog.
     */
    override fun onOptionSelected(contentOption: ContentOrderOptionViewState) {
        presenter.onContentOptionChanged(contentOption)
    }

    override fun onOptionSelected(orderOptionViewState: OrderOptionViewState) {
        presenter.showConfirmation(orderOptionViewState = orderOptionViewState)
    }

    override fun onConfirmed(orderOptionViewState: OrderOptionViewState) {
        presenter.placeOrder(orderOptionViewState = orderOptionViewState)
    }

    override fun onEpisodeClicked(vodEpisodeViewState: EpisodeViewState) {
        presenter.onEpisodeSelected(vodEpisodeViewState)
    }

    override fun onVodEpisodeClicked(vodEpisodeViewState: VodEpisodeViewState) {
        presenter.onEpisodeStateChanged(vodEpisodeViewState)
    }

    /**
     * Implemented by the parent fragment, as onAttach requires; it receives loading, playback,
     * back and season-selection events.
     */
    interface Listener {
        fun onLoadingChanged(visible: Boolean)

        fun onWatchIntent(wi: WatchIntentParams?)

        fun onBackPressed()

        fun onSeasonSelected()
    }
}
