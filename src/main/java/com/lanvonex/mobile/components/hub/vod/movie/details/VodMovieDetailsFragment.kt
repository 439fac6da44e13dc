/*
 * Shows a VOD movie's detail page as a passive view driven by VodMovieDetailPresenter: the
 * fragment forwards clicks and dialog results to the presenter and applies whatever the presenter
 * pushes back through the VodMovieDetailsView callbacks. A movie enters through newInstance, which
 * stores it in the arguments, and onCreate hands it to the presenter before any view exists.
 * onViewCreated builds the overview/credits pager, attaches the view and wires the buttons, and
 * onDestroyView detaches it again. Playback requests leave through WatchIntentListener, which the
 * host context must implement. Ordering runs through an options dialog and a confirmation dialog,
 * each reporting back to this fragment as its listener.
 */
package com.lanvonex.mobile.components.hub.vod.movie.details

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import com.lanvonex.android.common_ui.CustomViewPager
import com.lanvonex.android.common_ui.compose.components.template.LanvonexInfoDialogFragment
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.android.coremodule.util.bindFragmentView
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.component.hub.vod.movie.details.VodMovieDetailPresenter
import com.lanvonex.core.component.hub.vod.movie.details.VodMovieDetailsView
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.TermsAndConditions
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.tracking.Tracking
import app.platform.AlertDialogProvider
import teaser.ExtraInfo
import uc.ControlMode
import icons.R as IconR
import app.di.hub.ComponentInjector
import javax.inject.Inject
import app.media.getThemeColor
import app.media.setImageUrl
import app.navigation2.ToolbarBaseFragment
import vod.orderdialogs.VodOrderConfirmationDialog
import vod.orderdialogs.VodOrderOptionsDialog
import app.vod.ui.OverviewCreditsPagerAdapter
import res.R
import app.ui.SnackBarProvider

/**
 * VOD movie details page.
 */
class VodMovieDetailsFragment : ToolbarBaseFragment(), VodMovieDetailsView, VodOrderOptionsDialog.OptionListener, VodOrderConfirmationDialog.ConfirmationListener {

    /**
     * Implemented by the hosting context and reached through the listener field; it receives the
     * watch intent params for both movies and trailers, so the host decides how playback starts.
     */
    interface WatchIntentListener {
        fun onWatchIntent(watchIntentParams: WatchIntentParams)
    }

    /**
     * Supplied through injectComponent; onCreate already calls it, so injection has to have
     * happened before then or the lateinit access throws.
     */
    @Inject
    lateinit var vodMovieDetailPresenter: VodMovieDetailPresenter

    @Inject
    lateinit var alertDialogProvider: AlertDialogProvider

    @Inject
    lateinit var snackBarProvider: SnackBarProvider

    /**
     * Lazy because resources are only reachable once the fragment is attached; used only as the
     * horizontal padding of highlighted extra info.
     */
    private val paddingPx: Int by lazy { resources.getDimensionPixelSize(R.dimen.extra_info_horizontal_padding) }

    private val watchNowButton: TextView by bindFragmentView(R.id.watch_now_button)
    private val watchTrailerButton: TextView by bindFragmentView(R.id.watch_trailer_button)

    private val purchaseButton: Button by bindFragmentView(R.id.purchase_button)
    private val rentButton: Button by bindFragmentView(R.id.rent_button)
    private val infoButton: TextView by bindFragmentView(R.id.info_button)
    private val watchListButton: TextView by bindFragmentView(R.id.watch_list_button)
    private val appNameText: TextView by bindFragmentView(R.id.app_name_text)

    private val viewPager: CustomViewPager by bindFragmentView(R.id.view_pager)
    private val posterTitle: TextView by bindFragmentView(R.id.poster_title)
    private val poster: SimpleDraweeView by bindFragmentView(R.id.poster)
    private val backdropImage: SimpleDraweeView by bindFragmentView(R.id.backdrop_image)
    private val backdropImageContainer: View by bindFragmentView(R.id.backdrop_image_container)
    private val heroImage: SimpleDraweeView by bindFragmentView(R.id.hero_image)
    private val heroImageContainer: View by bindFragmentView(R.id.hero_image_container)
    private val tabLayout: TabLayout by bindFragmentView(R.id.tab_layout)
    private val movieRating: RatingBar by bindFragmentView(R.id.movie_rating)
    private val movieRatingCount: TextView by bindFragmentView(R.id.movie_rating_count)

    private val trailerExtraInfo: TextView by bindFragmentView(R.id.trailer_extra_info)
    private val trailerAvailableBadge: AppCompatTextView by bindFragmentView(R.id.trailer_available_badge)
    private val movieInfo: TextView by bindFragmentView(R.id.movie_info)
    private val progressBar: ProgressBar by bindFragmentView(R.id.progress_bar)
    private val brandLogoImage: SimpleDraweeView by bindFragmentView(R.id.brand_logo_image)

    private val purchaseText: TextView by bindFragmentView(R.id.purchase_text)
    private val watchlistInfo: TextView by bindFragmentView(R.id.watchlist_info)
    private val infoText: TextView by bindFragmentView(R.id.info_text)
    private val watchText: TextView by bindFragmentView(R.id.watch_text)
    private val stateButton: TextView by bindFragmentView(R.id.state_button)
    private val puschaseInfo: TextView by bindFragmentView(R.id.purchase_info)
    private val scrollView: ScrollView by bindFragmentView(R.id.scroll_view)
    private val backButton: TextView by bindFragmentView(R.id.back_button)

    /**
     * Created in setupAdapter; showOverview and showCreditsInfo call it with ?., so anything
     * delivered while it is still null is dropped without an error.
     */
    private var pagerAdapter: OverviewCreditsPagerAdapter? = null
    /**
     * Set in onAttach and cleared in onDetach, so the listener?. calls do nothing while the
     * fragment is detached.
     */
    private var listener: WatchIntentListener? = null

    override fun getContentLayoutRes(): Int {
        return R.layout.vod_movie_details_fragment
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun injectComponent(componentInjector: ComponentInjector) {
        componentInjector.injectMovieDetailsView(this)
    }

    override fun getTrackingObject(): Tracking.TrackingObject {
        return Tracking.Screen.VOD_MOVIE
    }

    override fun getTitleResId(): Int {
        return R.string.movie_title
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unchecked cast: a host that does not implement WatchIntentListener makes attach fail
        // with a ClassCastException.
        listener = context as WatchIntentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Key must match the one written in newInstance; if the arguments lack it, the
            // presenter is never given a movie.
            val vodMovie = it.getParcelable<VodMovie>("VOD_MOVIE")
            if (vodMovie != null) {
                vodMovieDetailPresenter.setVodMovie(vodMovie)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the scroll container focusable in touch mode and lets it take focus before any of
        // its child buttons when focus is requested.
        scrollView.setFocusableInTouchMode(true)
        scrollView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS

        // Runs before attachView so that overview or credits the presenter delivers once attached
        // find a live adapter instead of a null one.
        setupAdapter()

        vodMovieDetailPresenter.attachView(this)

        // Each button only forwards to the presenter; which presenter action a button triggers is
        // fixed here, not in the layout.
        backButton.setOnClickListener { vodMovieDetailPresenter.onOrderCancelled() }
        watchNowButton.setOnClickListener { vodMovieDetailPresenter.onPrimaryActionClicked() }
        watchTrailerButton.setOnClickListener { vodMovieDetailPresenter.onTrailerClicked() }
        purchaseButton.setOnClickListener { vodMovieDetailPresenter.onBuyClicked() }
        rentButton.setOnClickListener { vodMovieDetailPresenter.onRentClicked() }
        watchListButton.setOnClickListener { vodMovieDetailPresenter.toggleWatchList() }
        appNameText.setOnClickListener { vodMovieDetailPresenter.onPlayClicked() }
        infoButton.setOnClickListener { vodMovieDetailPresenter.onHowToWatchClicked() }
    }

    private fun setupAdapter() {
        // requireNotNull throws if there is no context, which cannot happen in onViewCreated
        // because the fragment is attached by then.
        pagerAdapter = OverviewCreditsPagerAdapter(requireNotNull(context))
        viewPager.adapter = pagerAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, so the presenter stops calling into views that
        // no longer exist.
        vodMovieDetailPresenter.detachView()
    }

    override fun showWatchlistUpdated() = Unit

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun showOverview(overview: Overview) {
        // Called on every overview update so the tabs are rebuilt from the adapter's current
        // pages.
        tabLayout.setupWithViewPager(viewPager)
        pagerAdapter?.setOverview(overview)
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    override fun showError() {
        watchNowButton.visibility = View.VISIBLE
    }

    override fun hideError() {
        closeScreen()
    }

    override fun showCredits(title: String, quality: String, price: String) {
        // Format arguments are passed in the order title, quality, price; the string resource has
        // to expect that order.
        val message = getString(R.string.vod_purchase_summary, title, quality, price)
        snackBarProvider.showMessageText(requireView(), message)
    }

    override fun showRentSuccess(title: String, quality: String, price: String, availableDays: Int, availableHours: Int) {
        // Days win whenever at least one day remains: days 2, hours 5 gives the days plural with
        // count 2, while days 0, hours 5 falls back to the hours plural with count 5.
        val message = if (availableDays > 0) {
            resources.getQuantityString(R.plurals.rent_success_days, availableDays, title, quality, price, availableDays)
        } else {
            resources.getQuantityString(R.plurals.rent_success_hours, availableHours, title, quality, price, availableHours)
        }
        snackBarProvider.showMessageText(requireView(), message)
    }

    override fun showPlayButton() {
        appNameText.setText(IconR.string.play_icon)
        purchaseText.setText(getString(R.string.play_subtitle))
    }

    override fun showTrailerButton() {
        movieRating.visibility = View.GONE
        movieRatingCount.visibility = View.GONE
    }

    override fun hideTrailerButton() {
        trailerExtraInfo.visibility = View.GONE
        trailerAvailableBadge.visibility = View.GONE
    }

    override fun showExtraInfo(extraInfo: ExtraInfo) {
        // Both branches set colour, typeface, background and padding, because the same view is
        // reused and a highlighted state must not leak into a later plain one.
        trailerExtraInfo.apply {
            text = extraInfo.text
            if (extraInfo.isHighlighted) {
                setTextColor(context.getThemeColor(R.color.accent_tertiary_text))
                // Keeps the current typeface family and only changes its style.
                setTypeface(typeface, Typeface.BOLD)
                setBackgroundResource(R.drawable.extra_info_emphasized_background)
                setPadding(paddingPx, 0, paddingPx, 0)
            } else {
                setTextColor(context.getThemeColor(R.color.background_primary))
                setTypeface(typeface, Typeface.NORMAL)
                setBackgroundResource(0)
                setPadding(0, 0, 0, 0)
            }
            visibility = View.VISIBLE
        }
        trailerAvailableBadge.apply {
            // With no badge the badge is hidden and the return leaves showExtraInfo entirely,
            // because apply and run are inline; the text above stays visible.
            val badge = extraInfo.badgeType ?: run {
                visibility = View.GONE
                return
            }
            // The when is exhaustive over the badge types and yields the tint colour, while each
            // branch also sets the icon; INFO and ALERT share the icon and differ only in tint.
            val tintResId = when (badge) {
                ExtraInfo.BadgeType.PURCHASED -> {
                    setText(IconR.string.purchased_icon)
                    R.color.accent_tertiary
                }

                ExtraInfo.BadgeType.INFO -> {
                    setText(IconR.string.info_icon)
                    R.color.background_primary
                }

                ExtraInfo.BadgeType.ALERT -> {
                    setText(IconR.string.info_icon)
                    R.color.alert
                }
            }
            // The tint is applied as a background tint list so the same background drawable takes
            // the per-badge colour.
            supportBackgroundTintList = ContextCompat.getColorStateList(context, tintResId)
            visibility = View.VISIBLE
        }
    }

    override fun showTitle(brandLogo: String) {
        brandLogoImage.setImageURI(brandLogo)
    }

    override fun showPosterImage(brandStatement: String) {
        puschaseInfo.run {
            visibility = View.VISIBLE
            text = brandStatement
        }
    }

    override fun showMoviePoster(title: String) {
        posterTitle.text = title
    }

    override fun showCoverImage(imageUrl: String) {
        poster.setImageURI(imageUrl)
        poster.visibility = View.VISIBLE
        // The same URL feeds both the sharp poster and the backdrop; the backdrop container is
        // shown along with it.
        backdropImage.setImageUrl(imageUrl, 30)
        backdropImageContainer.visibility = View.VISIBLE
    }

    override fun showLandscapeImage(imageUrl: String) {
        heroImage.setImageURI(imageUrl)
        heroImage.visibility = View.VISIBLE
        heroImageContainer.visibility = View.VISIBLE
    }

    override fun showMovieStatus(vodMovie: VodMovie, status: VodStatus?, term: Term?) {
        // Hands the movie with its status and term to the host; the fragment starts no playback
        // itself, and nothing happens while detached.
        listener?.onWatchIntent(VodMovieWatchIntentParams(vodMovie, status, term, Tracking.TrackingObject(""), -1))
    }

    override fun showVodType(vodType: VodType) {
        // Only EST selects the EST confirmation text; every other type gets the rent text.
        val message = when (vodType) {
            VodType.EST -> getString(R.string.est_order_confirmation)
            else -> getString(R.string.rent_order_confirmation)
        }
        snackBarProvider.showMessageText(requireView(), message)
    }

    override fun showRentOptions() {
        watchListButton.visibility = View.GONE
        movieInfo.visibility = View.GONE
    }

    override fun setRating(rating: Float) {
        movieRating.rating = rating
        movieRating.visibility = View.VISIBLE
    }

    override fun setWatchable(watchable: Boolean) {
        if (watchable) {
            movieInfo.text = getString(R.string.watchable)
        } else {
            movieInfo.text = getString(R.string.not_watchable)
        }
        watchListButton.visibility = View.VISIBLE
        movieInfo.visibility = View.VISIBLE
    }

    override fun showPurchaseConfirmation(confirmationViewState: ConfirmationViewState) {
        // The fragment registers itself as the listener, so a confirmation comes back through
        // onConfirmed and then reaches the presenter's confirmOrder.
        val dialog = VodOrderConfirmationDialog.newInstance(confirmationViewState)
        dialog.setListener(this)
        // Shown on the parent fragment manager under the dialog's own tag.
        dialog.show(parentFragmentManager, VodOrderConfirmationDialog.tag)
    }

    override fun hideAction() {
        rentButton.visibility = View.GONE
        watchText.visibility = View.GONE
    }

    override fun showRentPrice(rentFromPrice: String) {
        rentButton.run {
            text = rentFromPrice
            visibility = View.VISIBLE
        }
        watchText.visibility = View.VISIBLE
    }

    override fun hideBackButton() {
        watchTrailerButton.visibility = View.GONE
        stateButton.visibility = View.GONE
    }

    override fun showOwnedMovie() {
        appNameText.setText(IconR.string.owned_icon)
        purchaseText.setText(getString(R.string.owned_subtitle))
    }

    override fun hideOwned() {
        purchaseButton.visibility = View.GONE
        watchlistInfo.visibility = View.GONE
    }

    override fun showBackButton() = Unit

    override fun openPlayer(title: String, quality: String, price: String, vodType: VodType) = Unit

    override fun showShare() = Unit

    override fun showTerms(termsAndConditions: TermsAndConditions) = Unit

    override fun showProgress() = Unit

    override fun hideProgress() = Unit

    override fun setInWatchList(inWatchList: Boolean) {
        if (inWatchList) {
            infoText.visibility = View.GONE
            infoButton.visibility = View.GONE
        } else {
            infoText.visibility = View.VISIBLE
            infoButton.visibility = View.VISIBLE
        }
    }

    override fun showLoading() {
        alertDialogProvider.showMessage(R.string.generic_error_message)
    }

    override fun showOrderOptions(orderOptionsViewStates: OrderOptionsViewState, vodType: VodType) {
        // Only the option list and the VOD type go to the dialog; a chosen option returns through
        // onOptionSelected.
        val dialog = VodOrderOptionsDialog.newInstance(orderOptionsViewStates.options, vodType)
        dialog.setListener(this)
        dialog.show(parentFragmentManager, VodOrderOptionsDialog.tag)
    }

    override fun showBrandStatement(title: String) {
        // Builds a one-action info dialog whose body embeds the movie title and allows links in
        // the message.
        LanvonexInfoDialogFragment.newInstance(
            LanvonexInfoDialogFragment.InfoDialogParams(
                title = getString(R.string.vod_consumption_dialog_title),
                message = getString(R.string.vod_consumption_dialog_body, title),
                linksEnabled = true,
                actionLabel = R.string.vod_consumption_dialog_action,
                themeRes = androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dialog,
            )
        ).show(parentFragmentManager, "LanvonexInfoDialogFragment")
    }

    override fun setDownloadProgress(percentage: Float) {
        // Scales a fraction to the bar's range and truncates: 0.25 with max 100 gives progress 25.
        progressBar.progress = (percentage * progressBar.max).toInt()
        progressBar.visibility = View.VISIBLE
    }

    override fun showBrandLogo(buyFromPrice: String, promotionEnabled: Boolean) {
        purchaseButton.run {
            text = buyFromPrice
            // Only the non-promotion case changes the style, to secondary text colour and the
            // primary label box; with a promotion the layout's own styling stays.
            if (!promotionEnabled) {
                // Uses the fragment's context, which is null when detached, in which case the text
                // colour is left unchanged.
                this@VodMovieDetailsFragment.context?.let {
                    setTextColor(ContextCompat.getColorStateList(it, R.color.text_secondary_inverse))
                }
                setBackgroundResource(R.drawable.labelbox_primary)
            }
        }
        purchaseButton.visibility = View.VISIBLE
        watchlistInfo.visibility = View.VISIBLE
    }

    override fun setActionState(lastFocus: ControlMode) = Unit

    override fun showConfirmation(confirmationViewState: ConfirmationViewState) = Unit

    override fun onOptionSelected(orderOptionViewState: OrderOptionViewState) {
        // Second step of ordering: the chosen option goes back to the presenter, which decides
        // what confirmation to show.
        vodMovieDetailPresenter.showConfirmation(orderOptionViewState)
    }

    override fun onConfirmed(orderOptionViewState: OrderOptionViewState) {
        // Final step of ordering: the confirmed option is handed to the presenter to place the
        // order.
        vodMovieDetailPresenter.confirmOrder(orderOptionViewState)
    }

    override fun playTrailer(vodTrailerInfo: VodTrailerInfo) {
        // Starts the trailer through the host listener, then sets the buy and rent click handlers
        // again with the same presenter calls as in onViewCreated.
        listener?.onWatchIntent(VodTrailerWatchIntentParams(vodTrailerInfo, Tracking.TrackingObject(""), -1))
        purchaseButton.setOnClickListener { vodMovieDetailPresenter.onBuyClicked() }
        rentButton.setOnClickListener { vodMovieDetailPresenter.onRentClicked() }
    }

    override fun showBrandName(text: String) = Unit

    override fun showCreditsInfo(credits: Credits) {
        tabLayout.setupWithViewPager(viewPager)
        pagerAdapter?.setCredits(credits)
    }

    companion object {
        /**
         * Preferred way to create the fragment, since onCreate reads the movie only from the
         * arguments written here.
         */
        fun newInstance(vodMovie: VodMovie): VodMovieDetailsFragment {
            val fragment = VodMovieDetailsFragment()
            val args = Bundle()
            // Written under the same key that onCreate reads back; the movie has to be Parcelable
            // to go into the bundle.
            args.putParcelable("VOD_MOVIE", vodMovie)
            fragment.arguments = args
            return fragment
        }
    }
}
