/*
 * Drives the details screen for one VOD series: backdrop, title, rating, an overview/credits
 * pager, season tabs with a season pager, and buy and rent buttons. The class acts as the view for
 * VodSeriesDetailPresenter. The presenter pushes state in through the show/hide/set methods, and
 * clicks, page changes and order-dialog callbacks are forwarded back to it. Buying runs as a
 * chain: the options dialog calls onOptionSelected, which asks the presenter for a confirmation
 * dialog, and that dialog's onConfirmed places the order. Lifecycle order matters: onAttach sets
 * the navigator, onCreate gives the parceled series to the presenter, and onViewCreated builds
 * both adapters before the presenter is attached and asked to load.
 */
package di.fields

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.lanvonex.android.common_ui.CustomViewPager
import com.lanvonex.android.common_ui.compose.components.template.LanvonexInfoDialogFragment
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.android.coremodule.util.bindFragmentView
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.TermsAndConditions
import com.lanvonex.core.component.hub.vod.series.details.PrisaNiaViewState
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailPresenter
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsView
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewState
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.models.DrawerItem
import app.vod.ui.OverviewCreditsPagerAdapter
import app.vod.season.SeasonFragment
import app.vod.season.SeasonPagerAdapter
import app.config.BaseActivity
import app.config.LayoutIds
import app.config.PlayerMessages
import app.config.ViewIds
import app.di.hub.ComponentInjector
import app.platform.AlertDialogProvider
import app.navigation2.DrawerBaseFragment
import app.navigation2.SelectionListener
import app.ui.SnackBarProvider
import vod.orderdialogs.VodOrderConfirmationDialog
import vod.orderdialogs.VodOrderOptionsDialog
import vod.series.VodComponentFactory
import common.CommonStrings

/**
 * Implements the page-change listener for the season pager and the listener interfaces of the
 * season page and both order dialogs, so their callbacks all arrive on this fragment.
 */
class VodSeriesDetailsFragment : DrawerBaseFragment(), VodSeriesDetailsView, ViewPager.OnPageChangeListener,
    SeasonFragment.Listener, VodOrderOptionsDialog.OptionListener, VodOrderConfirmationDialog.ConfirmationListener {

    /**
     * Views are bound by ID through bindFragmentView, so they are only meaningful while the
     * fragment's view exists, between onViewCreated and onDestroyView.
     */
    private val overlayView by bindFragmentView<TextView>(ViewIds.overlay)
    private val backdropImage by bindFragmentView<SimpleDraweeView>(ViewIds.backdropImage)
    private val backdropContainer by bindFragmentView<View>(ViewIds.backdropContainer)
    private val ratingBar by bindFragmentView<RatingBar>(ViewIds.ratingBar)
    private val titleText by bindFragmentView<TextView>(ViewIds.title)
    private val viewPager by bindFragmentView<CustomViewPager>(ViewIds.detailPager)
    private val detailTabLayout by bindFragmentView<TabLayout>(ViewIds.detailTabs)

    private val playText by bindFragmentView<TextView>(ViewIds.playText)
    private val playHint by bindFragmentView<TextView>(ViewIds.playHint)
    private val tabLayout by bindFragmentView<TabLayout>(ViewIds.seasonTabs)
    private val seasonPager by bindFragmentView<ViewPager>(ViewIds.seasonPager)
    private val appBarLayout by bindFragmentView<AppBarLayout>(ViewIds.appBarLayout)
    private val headlineText by bindFragmentView<AppCompatTextView>(ViewIds.headline)
    private val subtitleText by bindFragmentView<TextView>(ViewIds.subtitle)
    private val episodeCount by bindFragmentView<TextView>(ViewIds.episodeCount)
    private val noticeLabel by bindFragmentView<TextView>(ViewIds.noticeLabel)
    private val noticeText by bindFragmentView<TextView>(ViewIds.noticeText)
    private val brandLogo by bindFragmentView<SimpleDraweeView>(ViewIds.brandLogo)
    private val brandStatement by bindFragmentView<TextView>(ViewIds.brandStatement)
    private val buyButton by bindFragmentView<Button>(ViewIds.buyButton)
    private val buyPriceText by bindFragmentView<TextView>(ViewIds.buyPrice)
    private val rentButton by bindFragmentView<Button>(ViewIds.rentButton)
    private val rentPriceText by bindFragmentView<TextView>(ViewIds.rentPrice)

    /**
     * Filled by injectDependencies; because it is lateinit and onCreate already reads it,
     * injection must happen before onCreate or the access throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var presenter: VodSeriesDetailPresenter
    lateinit var alertDialogProvider: AlertDialogProvider
    lateinit var snackBarProvider: SnackBarProvider

    /**
     * Set only between onAttach and onDetach; every use goes through a safe call, so navigation
     * requests arriving while detached are silently dropped.
     */
    private var navigator: Navigator? = null
    /**
     * Both adapters stay null until onViewCreated runs the setup methods; presenter callbacks
     * reach them through safe calls, so updates that arrive earlier do nothing.
     */
    private var detailsAdapter: OverviewCreditsPagerAdapter? = null
    private var seasonsAdapter: SeasonPagerAdapter? = null

    @LayoutRes
    override fun getLayoutResId(): Int {
        return LayoutIds.fragmentVodSeriesDetails
    }

    /**
     * The safe cast skips injection when there is no activity, but a non-null activity that is not
     * a BaseActivity makes the cast throw. The component is built from the activity's component
     * and then injects this fragment's fields.
     */
    override fun injectDependencies() {
        (activity as BaseActivity?)?.let {
            val componentBuilder = VodComponentFactory.builder()
                .dependencies(it.component)
                .build()
            componentBuilder.injectDetailsFragment(this)
        }
    }

    override fun injectComponent(fragmentComponent: ComponentInjector) {
    }

    override fun hidePlayButton() {
        playText.visibility = View.GONE
        playHint.visibility = View.GONE
    }

    override fun setRentVisible(visible: Boolean) {
        rentButton.visibility = if (visible) View.VISIBLE else View.GONE
        rentPriceText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Season pages are nested fragments, so the adapter gets childFragmentManager. The fragment
     * registers itself for page changes, and the tabs are generated from the adapter once it is
     * set. requireNotNull throws if the fragment has no context.
     */
    private fun setupSeasonPager() {
        seasonsAdapter = SeasonPagerAdapter(childFragmentManager, requireNotNull(context))
        seasonPager.addOnPageChangeListener(this)
        seasonPager.adapter = seasonsAdapter
        tabLayout.setupWithViewPager(seasonPager)
    }

    /**
     * Only creates and sets the adapter; the detail tabs are attached later, when showOverview or
     * showCredits arrives.
     */
    private fun setupViewPager() {
        detailsAdapter = OverviewCreditsPagerAdapter(requireNotNull(context))
        viewPager.adapter = detailsAdapter
    }

    /**
     * Registering this fragment as listener is what routes the user's confirmation back into
     * onConfirmed and from there to presenter.orderVod.
     */
    override fun showConfirmationDialog(confirmationViewState: ConfirmationViewState) {
        val factory = VodOrderConfirmationDialog.Companion
        val confirmationDialog = factory.newInstance(confirmationViewState)
        confirmationDialog.setListener(this)
        confirmationDialog.show(parentFragmentManager, factory.tag)
    }

    override fun showConfirmationResult(confirmationViewState: ConfirmationViewState) {
    }

    override fun hideProgress() {
    }

    /**
     * VodType.EST gets the purchase message and every other type gets the rent message, shown as a
     * snackbar on this fragment's root view.
     */
    override fun showPurchaseConfirmation(vodType: VodType) {
        val message = if (vodType == VodType.EST) {
            getString(PlayerMessages.estPurchaseConfirmation)
        } else {
            getString(PlayerMessages.rentPurchaseConfirmation)
        }
        snackBarProvider.showMessageText(requireView(), message)
    }

    override fun getDrawerItem(): DrawerItem {
        return DrawerItem.NONE
    }

    override fun isDrawerHeaderHidden(): Boolean {
        return true
    }

    /**
     * Only the options list from the view state is passed, together with the type. The listener
     * sends the chosen option to onOptionSelected.
     */
    override fun showOrderOptions(orderOptionsViewStates: OrderOptionsViewState, vodType: VodType) {
        val factory = VodOrderOptionsDialog.Companion
        val orderDialog = factory.newInstance(orderOptionsViewStates.options, vodType)
        orderDialog.setListener(this)
        orderDialog.show(parentFragmentManager, factory.tag)
    }

    /**
     * Both showOverview and showCredits re-attach the detail tabs to the pager, so either one
     * arriving first is enough for the tabs to exist.
     */
    override fun showOverview(overview: Overview) {
        viewPager.let {
            detailTabLayout.setupWithViewPager(it)
        }
        detailsAdapter?.setOverview(overview)
    }

    override fun showLoadingState() {
        noticeLabel.setText(CommonStrings.loadingLabel)
        noticeText.text = getString(PlayerMessages.loadingMessage)
    }

    override fun showErrorState() {
        noticeLabel.setText(CommonStrings.errorLabel)
        noticeText.text = getString(PlayerMessages.errorMessage)
    }

    override fun showShareSheet() {
    }

    /**
     * The selected season ID and the details state are assigned before setSeasons, so they are
     * already in place when the adapter receives the list. The stored ID is read back as
     * vodSeriesId in onPageSelected.
     */
    override fun showSeasons(
        seasons: List<PrisaNiaViewState>,
        vodSeriesDetailsViewState: VodSeriesDetailsViewState,
        isAutoPlayDisabled: Boolean,
        selectedSeasonId: String?
    ) {
        seasonsAdapter?.vodSeriesId = selectedSeasonId
        seasonsAdapter?.vodSeriesDetailsViewState = vodSeriesDetailsViewState
        seasonsAdapter?.setSeasons(seasons)
        seasonPager.requestFocus()
    }

    override fun showCredits(credits: Credits) {
        viewPager.let {
            detailTabLayout.setupWithViewPager(it)
        }
        detailsAdapter?.setCredits(credits)
    }

    /**
     * Formats the count into a resource string, for example a count of 12 filled into the format's
     * integer argument.
     */
    override fun showEpisodeCount(episodeCount: Int) {
        this.episodeCount.text = resources.getString(PlayerMessages.episodeCountFormat, episodeCount)
    }

    /**
     * Makes the overlay tappable as a retry, re-running presenter.showSeasonInfo. hideOverlay uses
     * INVISIBLE, so the overlay keeps its layout space.
     */
    override fun showRetryOverlay() {
        overlayView.run {
            visibility = View.VISIBLE
        }
        overlayView.setOnClickListener { presenter.showSeasonInfo() }
    }

    override fun hideOverlay() {
        overlayView.run {
            visibility = View.INVISIBLE
        }

    }

    /**
     * The title argument fills the dialog body, not the dialog heading, which comes from a fixed
     * string. The dialog is cancelable and uses the AppCompat dialog theme overlay.
     */
    override fun showInfoDialog(title: String) {
        val dialogFragment = LanvonexInfoDialogFragment.newInstance(
            LanvonexInfoDialogFragment.InfoDialogParams(
                getString(PlayerMessages.optionOnlyDialogTitle),
                getString(PlayerMessages.optionOnlyDialogBody, title),
                cancelable = true,
                actionLabel = PlayerMessages.optionOnlyDialogButton,
                themeRes = R.style.ThemeOverlay_AppCompat_Dialog
            )
        )
        dialogFragment.show(parentFragmentManager, "LanvonexInfoDialogFragment")
    }

    /**
     * Second step of ordering: an option chosen in the options dialog is passed on for
     * confirmation.
     */
    override fun onOptionSelected(orderOptionViewState: OrderOptionViewState) {
        presenter.showConfirmation(orderOptionViewState)
    }

    /**
     * Final step of ordering: only a confirmed option reaches presenter.orderVod.
     */
    override fun onConfirmed(orderOptionViewState: OrderOptionViewState) {
        presenter.orderVod(orderOptionViewState)
    }

    override fun onDismissed() {
    }

    override fun getTrackingObject(): Tracking.TrackingObject {
        return Tracking.TrackingObject("")
    }

    override fun showSeries(vodSeries: VodSeries, selectedSeasonId: String?) {
        navigator?.openSeries(vodSeries, selectedSeasonId)
    }

    /**
     * A null params object is ignored rather than forwarded to the navigator.
     */
    override fun onWatchIntent(watchIntentParams: WatchIntentParams?) {
        watchIntentParams?.let { navigator?.openWatchIntent(it) }
    }

    override fun showTerms(termsAndConditions: TermsAndConditions, failedOrderOption: OrderOptionViewState) {
    }

    override fun hideBuyOptions() {
        buyButton.visibility = View.GONE
        buyPriceText.visibility = View.GONE
    }

    override fun showNotice() {
        headlineText.visibility = View.VISIBLE
        subtitleText.visibility = View.VISIBLE
    }

    override fun hideNotice() {
        headlineText.visibility = View.GONE
        subtitleText.visibility = View.GONE
    }

    override fun showBrandLogo(brandLogo: String) {
        this.brandLogo.setImageURI(brandLogo)
    }

    override fun showBrandStatement(brandStatement: String) {
        this.brandStatement.visibility = View.VISIBLE
        this.brandStatement.text = brandStatement
    }

    /**
     * The trailer is opened as a watch intent, with the trailer info wrapped together with a
     * tracking object and a fixed -1L argument.
     */
    override fun playTrailer(vodTrailerInfo: VodTrailerInfo) {
        navigator?.openWatchIntent(
            VodTrailerWatchIntentParams(
                vodTrailerInfo, Tracking.TrackingObject(""),
                -1L
            )
        )
    }

    /**
     * The price text and the button are shown together; hideBuyOptions hides the same pair.
     */
    override fun showBuyButton(buyFromPrice: String, currencyId: Int?) {
        buyButton.text = buyFromPrice
        buyButton.visibility = View.VISIBLE
        buyPriceText.text = getString(PlayerMessages.buyFromPriceFormat, currencyId)
        buyPriceText.visibility = View.VISIBLE
    }

    override fun showBackdrop(imageUrl: String) {
        backdropImage.setImageURI(imageUrl)
        backdropImage.visibility = View.VISIBLE
        backdropContainer.visibility = View.VISIBLE
    }

    /**
     * getTabAt returns null for a position outside the tabs, which skips the tab step. The pager
     * then jumps to the position without a smooth-scroll animation.
     */
    override fun selectSeason(selectedSeason: PrisaNiaViewState?, position: Int) {
        tabLayout.getTabAt(position)?.select()
        seasonPager.setCurrentItem(position, false)
    }

    /**
     * Besides setting the on-screen title, the navigator, a SelectionListener, is told about the
     * new title.
     */
    override fun updateTitle(title: String) {
        titleText.text = title
        navigator?.onSelected(title)
    }

    override fun hideRating() {
        ratingBar.visibility = View.GONE
    }

    /**
     * Showing a rating also reveals the bar that hideRating may have hidden earlier.
     */
    override fun setRating(rating: Float) {
        ratingBar.rating = rating
        ratingBar.visibility = View.VISIBLE
    }

    override fun showPurchaseSnackbar(title: String, quality: String, price: String) {
        val snackbarText = getString(PlayerMessages.purchaseSnackbarMessage, title, quality, price)
        snackBarProvider.showMessageText(requireView(), snackbarText)
    }

    override fun showOrderCompleted(title: String, quality: String, price: String, vodType: VodType) {
    }

    override fun setFavorite(favorite: Boolean) {
        presenter.setVisible(favorite)
    }

    override fun refresh() {
        presenter.showOrderOptions()
    }

    /**
     * Adapters are created before presenter.setView and refreshSeason, so the presenter's first
     * callbacks find them in place. Season and episode IDs come from the arguments and are null
     * when newInstance got nulls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        setupSeasonPager()
        presenter.setView(this)
        presenter.refreshSeason(arguments?.getString(SEASON_ID), arguments?.getString(EPISODE_ID))
        presenter.isPurchaseInProgress = (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        navigator?.onPageReady()

        // Each click handler only forwards to the presenter. Buy and rent both open the same
        // order-options flow.
        playText.setOnClickListener { presenter.showSeasonInfo() }
        noticeLabel.setOnClickListener { presenter.toggleWatchlist() }
        buyButton.setOnClickListener {
            presenter.showOrderOptions()
        }
        rentButton.setOnClickListener {
            presenter.showOrderOptions()
        }
    }

    override fun onLoadingChanged(visible: Boolean) {
    }

    override fun onBackPressed() {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * getOrNull ignores positions past the season list and a null adapter. The presenter receives
     * the page's season ID together with the ID stored by showSeasons.
     */
    override fun onPageSelected(position: Int) {
        val selectedItem = seasonsAdapter?.seasons?.getOrNull(position)
        if (selectedItem != null) {
            presenter.selectSeason(selectedItem.seasonViewState.seasonId, seasonsAdapter?.vodSeriesId)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * When a season page reports a selection, the app bar collapses so that more of the season
     * content is visible.
     */
    override fun onSeasonSelected() {
        appBarLayout.setExpanded(false)
    }

    /**
     * Must be implemented by the hosting activity, since onAttach casts the context to it.
     */
    interface Navigator : SelectionListener {
        fun onPageReady()
        fun openWatchIntent(watchIntentParams: WatchIntentParams)
        fun openSeries(vodSeries: VodSeries, selectedSeasonId: String?)
    }

    companion object {
        private const val SERIES: String = "VOD_SERIES"
        private const val SEASON_ID = "VOD_SEASON_ID"
        private const val EPISODE_ID = "VOD_EPISODE_ID"

        /**
         * Packs the series as a Parcelable plus the season and episode IDs into the arguments.
         * Null IDs are stored as null and come back as null in onViewCreated.
         */
        @JvmStatic
        fun newInstance(vodSeries: VodSeries, seasonId: String?, episodeId: String?): VodSeriesDetailsFragment {
            val fragment = VodSeriesDetailsFragment()
            val detailsArguments = Bundle()
            detailsArguments.putParcelable(SERIES, vodSeries)
            detailsArguments.putString(SEASON_ID, seasonId)
            detailsArguments.putString(EPISODE_ID, episodeId)
            fragment.arguments = detailsArguments
            return fragment
        }
    }

    /**
     * A configuration change makes the presenter re-emit the season list.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        presenter.showSeasonList()
    }

    /**
     * Throws ClassCastException if the host context does not implement Navigator.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.navigator = context as Navigator
    }

    override fun onDetach() {
        super.onDetach()
        this.navigator = null
    }

    // This screen has no title resource.
    override fun getTitleResId(): Int = -1

    /**
     * If the arguments hold no series, the presenter's vodSeries is left as it was.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vodSeries: VodSeries? = arguments?.getParcelable(SERIES)
        vodSeries?.let { presenter.vodSeries = it }
    }

    /**
     * Presenter subscriptions are disposed together with the view. The next onViewCreated attaches
     * the view to the presenter again and reloads the season.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.disposeAll()
    }
}
