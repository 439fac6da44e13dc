/*
 * Drives the series detail screen: it loads season details through an Rx stream, renders them into
 * a view that may be null, and runs the purchase and watchlist actions. Season loads and orders
 * each keep one disposable, so a new request disposes the one before it. A failed order is kept as
 * the pending option. On a PIN error the exception goes to a shared flow, and the PIN events
 * collected in init later fill in the PIN and retry the order. The last rendered state and the
 * current season feed the later confirmation and order requests, while disposeAll ends the Rx
 * subscriptions and the coroutine scope.
 */
package com.lanvonex.core.component.hub.vod.series.details

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.orderflow.AcceptVodTermsUseCase
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderHelper
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderUseCase
import com.lanvonex.core.component.hub.vod.orderflow.ZapiOrderErrorMapper
import com.lanvonex.core.component.hub.vod.watchlist.AddToWatchListUseCase
import com.lanvonex.core.component.hub.vod.watchlist.RemoveFromWatchListUseCase
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.TermsCatalog
import com.lanvonex.core.model.PrisaNia
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.pin.data.PinException
import di.PinPurchaseType
import di.PinRepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import schedulers.SchedulerProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import io.reactivex.rxkotlin.addTo
import dagger.Lazy
import app.media.subscribeObservableWithErrorLog
import app.media.subscribeWithErrorLog
import zapi.ZapiExceptionFactory

/**
 * The caller supplies every dependency; pinRepository is lazy and is resolved only when the init
 * block starts collecting.
 */
internal class VodSeriesDetailPresenter(
    private val vodTrailerInfoFactory: VodTrailerInfo.Factory,
    private val addToWatchListUseCase: AddToWatchListUseCase,
    private val removeFromWatchListUseCase: RemoveFromWatchListUseCase,
    private val vodSeriesDetailsViewStateRepository: VodSeriesDetailsUseCase,
    private val vodOrderUseCase: VodOrderUseCase,
    private val acceptVodTermsAndConditionsUseCase: AcceptVodTermsUseCase,
    private val pinRepository: Lazy<PinRepositoryProvider>,
    private val pinExceptionFlow: MutableSharedFlow<PinException>,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    dispatcher: CoroutineDispatcher
) {

    /**
     * SupervisorJob keeps a failing child, such as the PIN exception emit, from cancelling the
     * init collector; disposeAll cancels it.
     */
    private val job: Job = SupervisorJob()
    private val scope = CoroutineScope(job + dispatcher)

    /**
     * Holds the watchlist subscriptions; after disposeAll, anything added here is disposed at
     * once.
     */
    private var disposables = CompositeDisposable()

    /**
     * Must be assigned before updateTitle, toggleWatchlist, showSeasonList or any season load, or
     * the lateinit access throws.
     */
    lateinit var vodSeries: VodSeries
    /**
     * The user's season or, as a fallback, the series' current season; used for the reload after
     * an EST purchase and for the initial highlight.
     */
    private var selectedSeasonId: String? = null
    /**
     * Makes selectInitialSeason highlight a season at most once in the presenter's life.
     */
    private var initialSeasonSelected: Boolean = false
    /**
     * Copied from selectedSeasonId when a page selection is rendered; a later page-selected
     * emission for the same id only refreshes the notice.
     */
    private var pendingSeasonId: String? = null
    /**
     * Last fully rendered state; while it is null, setVisible does nothing and confirmations carry
     * no series title or price.
     */
    private var viewState: VodSeriesDetailsViewState? = null
    private var inWatchlist: Boolean = false
    private var watchlistPending: Boolean = false

    private var seasonDetailsDisposable: Disposable? = null
    private var orderDisposable: Disposable? = null
    private var watchlistDisposable: Disposable? = null
    private var view: VodSeriesDetailsView? = null
    /**
     * Replaced on every season emission; order, confirmation and trailer actions return early
     * while it is null.
     */
    private var currentSeason: PrisaNia? = null
    /**
     * The option whose order failed; PurchaseStateCollector writes the verified PIN into it and
     * retryOrder sends it again; a successful order clears it.
     */
    private var pendingOrderOption: OrderOptionViewState? = null
    /**
     * Set from outside; renderActions combines it with isEstOnlyContentAvailable.
     */
    var isPurchaseInProgress: Boolean = false

    init {
        // Retries the pending order once a PIN has been verified for a purchase
        scope.launch {
            pinRepository.get().eventsFor(PinPurchaseType.PURCHASE)
                .collect(PurchaseStateCollector(this@VodSeriesDetailPresenter))
        }
    }

    fun setView(view: VodSeriesDetailsView) {
        this.view = view
    }

    /**
     * Releases every subscription and the scope, which also stops the PIN event collector; once
     * view is null, the remaining safe calls render nothing.
     */
    fun disposeAll() {
        seasonDetailsDisposable?.dispose()
        disposables.dispose()
        orderDisposable?.dispose()
        watchlistDisposable?.dispose()
        view = null
        job.cancel()
    }

    fun updateTitle() {
        // Falls back to originalTitle, then to an empty string, so the view never gets null.
        view?.updateTitle(vodSeries.title ?: vodSeries.originalTitle ?: "")
    }

    fun setVisible(visible: Boolean) {
        // Returns until a details render has stored a state; true hides price, rating and rent,
        // false renders them again from that state.
        val state = viewState ?: return
        if (visible) {
            hideAll()
        } else {
            renderActions(state)
        }
    }

    /**
     * Marks the load as a page selection, which lets renderDetails record pendingSeasonId.
     */
    fun selectSeason(seasonId: String, vodEpisodeId: String?) {
        selectedSeasonId = seasonId
        loadSeasonDetails(seasonId, vodEpisodeId, pageSelected = true)
    }

    /**
     * Reloads without setting selectedSeasonId; a null id makes loadSeasonDetails fall back to the
     * series' current season.
     */
    fun refreshSeason(prisaNiaId: String?, vodEpisodeId: String?) {
        loadSeasonDetails(prisaNiaId, vodEpisodeId, pageSelected = false)
    }

    /**
     * Sends the failed order again; does nothing when no order has failed since the last success.
     */
    fun retryOrder() {
        orderOption()?.let { orderVod(it) }
    }

    fun showSeasonList() {
        view?.showSeries(vodSeries, selectedSeasonId)
    }

    fun showConfirmation(orderOptionViewState: OrderOptionViewState) {
        val season = currentSeason ?: return
        val termsCatalog = season.termsCatalog ?: return
        // The dialog appears only when the current season's terms catalog has an entry with the
        // option's vodType; any missing link skips it without notice.
        val termsObject = termsCatalog.find { it.vodType == orderOptionViewState.vodType } ?: return
        view?.showConfirmationDialog(buildConfirmation(orderOptionViewState, termsObject))
    }

    fun showOrderOptions() {
        val season = currentSeason
        // Only EST options are offered from here.
        val vodType = VodType.EST
        val options = VodOrderHelper.getOrderOptions(season?.termsCatalog, vodType)
        val state = viewState
        // Two or more options open the chooser, exactly one goes straight to confirmation, and
        // zero does nothing; a lone EST option skips the sheet.
        when {
            options.size > 1 -> view?.showOrderOptions(
                OrderOptionsViewState(
                    state?.title ?: "",
                    options,
                    state?.title,
                    season?.title,
                    null,
                    state?.price
                ),
                vodType
            )
            options.size == 1 -> showConfirmation(options.first())
        }
    }

    fun showSeasonInfo() {
        currentSeason?.let {
            view?.playTrailer(vodTrailerInfoFactory.crateFromPrisaNia(it))
        }
    }

    fun orderVod(orderOptionViewState: OrderOptionViewState) {
        // Returns without ordering when there is no season, no terms catalog or no terms order
        // action for the option.
        val season = currentSeason ?: return
        val termsCatalog = season.termsCatalog ?: return
        val termsUrl = VodOrderHelper.getTermsOrderAction(termsCatalog, orderOptionViewState) ?: return
        // Dropping the request still in flight means only the latest order's callbacks reach the
        // view.
        orderDisposable?.dispose()
        orderDisposable = vodOrderUseCase.order(
            VodOrderUseCase.Params.Request(
                contentId = currentSeason?.id.orEmpty(),
                termsUrl = termsUrl,
                pin = orderOptionViewState.pin,
                token = viewState?.campaign?.token
            )
        )
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                {
                    // Clearing the retry target stops a later PIN event from sending a finished
                    // order again.
                    pendingOrderOption = null
                    view?.hideProgress()
                    watchlistPending = true
                    // Only EST purchases show the snackbar and reload the selected season;
                    // pageSelected false leaves pendingSeasonId as it is.
                    if (orderOptionViewState.vodType == VodType.EST) {
                        view?.showPurchaseSnackbar(
                            currentSeason?.title.orEmpty(),
                            orderOptionViewState.type.name,
                            orderOptionViewState.price
                        )
                        loadSeasonDetails(selectedSeasonId, null, pageSelected = false)
                    }
                },
                { error ->
                    pendingOrderOption = orderOptionViewState

                    // Any error is wrapped as a ZapiException so its code can be matched; the
                    // option was stored first so a PIN retry can find it.
                    val zapiException = zapiExceptionFactory.create(error)
                    // Errors without special handling fall back to the purchase confirmation
                    // prompt for the option's vodType.
                    if (!handleOrderException(zapiException, orderOptionViewState)) {
                        view?.showPurchaseConfirmation(orderOptionViewState.vodType)
                    }
                }
            )
    }

    /**
     * Chooses remove or add from inWatchlist as the last season emission set it; this method never
     * flips that flag.
     */
    fun toggleWatchlist() {
        watchlistPending = true
        val observable = when {
            inWatchlist -> removeFromWatchListUseCase
                .execute(
                    RemoveFromWatchListUseCase.Params(
                        teasableId = vodSeries.id,
                        teasableType = TeasableType.VOD_SERIES
                    )
                )

            else -> addToWatchListUseCase
                .execute(
                    AddToWatchListUseCase.Params(
                        teasableId = vodSeries.id,
                        teasableType = TeasableType.VOD_SERIES
                    )
                )
        }
        // Errors are only logged; the subscription lives in disposables until disposeAll.
        observable.subscribeWithErrorLog().addTo(disposables)
    }

    private fun loadSeasonDetails(prisaNiaId: String?, vodEpisodeId: String?, pageSelected: Boolean) {
        // With no requested id, or no selection yet, the selection falls back to the series'
        // current season; the request below still uses prisaNiaId as given.
        if (prisaNiaId == null || selectedSeasonId == null) {
            selectedSeasonId = vodSeries.currentSeason?.id
        }
        // Disposing the old stream keeps a previous season's emissions from overwriting the newer
        // one.
        seasonDetailsDisposable?.dispose()
        seasonDetailsDisposable =
            vodSeriesDetailsViewStateRepository.observeViewState(vodSeries, prisaNiaId)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribeObservableWithErrorLog { detailsViewState ->
                    when {
                        // Selecting season s1 twice: the first render is full and sets
                        // pendingSeasonId to s1; the second match takes this branch and only
                        // updates the notice.
                        pendingSeasonId == prisaNiaId && pageSelected -> renderWatchlistButton(
                            detailsViewState
                        )
                        else -> renderDetails(detailsViewState, pageSelected, vodEpisodeId)
                    }
                    // Stored after rendering on every emission, including the notice-only path, so
                    // order actions use the latest season.
                    currentSeason = detailsViewState.selectedSeason
                    // isOwned decides both the watchlist toggle direction and the notice.
                    inWatchlist = detailsViewState.isOwned
                }
    }

    private fun selectInitialSeason(viewState: VodSeriesDetailsViewState) {
        when {
            // Runs only on the first render with a selected season; each season whose seasonId
            // matches is selected with its index, so a match at index 2 gives selectSeason(season,
            // 2).
            selectedSeasonId != null && !initialSeasonSelected -> {
                viewState.seasons.forEachIndexed { index, prisaNia ->
                    when (prisaNia.seasonId) {
                        selectedSeasonId -> view?.selectSeason(prisaNia, index)
                    }
                }
                initialSeasonSelected = true
            }
        }
    }

    /**
     * True means the code was handled here; false makes orderVod show the generic confirmation.
     * The listed codes are checked before the PIN flag, so a listed code wins.
     */
    private fun handleOrderException(e: ZapiException, option: OrderOptionViewState): Boolean {
        return when {
            e.code == 386 -> {
                view?.showTerms(ZapiOrderErrorMapper.map(e, viewState?.title), option)
                true
            }
            e.code == 403 || e.code == 589 -> {
                view?.hideProgress()
                // No terms catalog is passed, so the confirmation's terms are null.
                view?.showConfirmationResult(buildConfirmation(option, null))
                true
            }
            e.code == 587 -> {
                view?.showErrorState()
                true
            }
            e.code == 588 -> {
                view?.hideBuyOptions()
                true
            }
            e.code == 595 -> {
                view?.showInfoDialog(currentSeason?.title.orEmpty())
                true
            }
            e.isPinException -> {
                view?.showOrderCompleted(
                    currentSeason?.title.orEmpty(),
                    option.type.name,
                    option.price,
                    option.vodType
                )
                // emit is a suspend call, so it runs in the presenter scope rather than in the Rx
                // error callback.
                scope.launch {
                    pinExceptionFlow.emit(PinException(e, PinPurchaseType.PURCHASE))
                }
                true
            }
            else -> false
        }
    }

    /**
     * Terms are resolved only when a catalog is given; titles and price come from the stored state
     * and season at call time.
     */
    private fun buildConfirmation(
        option: OrderOptionViewState,
        termsCatalog: TermsCatalog?
    ): ConfirmationViewState = ConfirmationViewState(
        currentSeason?.title.orEmpty(),
        termsCatalog?.run { VodOrderHelper.getTerms(this, option) },
        option,
        viewState?.title,
        currentSeason?.title,
        null,
        viewState?.price
    )

    /**
     * Read by PurchaseStateCollector and retryOrder.
     */
    fun orderOption(): OrderOptionViewState? = pendingOrderOption

    private fun renderDetails(
        viewState: VodSeriesDetailsViewState,
        pageSelected: Boolean,
        vodEpisodeId: String?
    ) {
        // Stored first, so setVisible, buildConfirmation and the order token use this state.
        this.viewState = viewState
        if (pageSelected) {
            pendingSeasonId = selectedSeasonId
        }

        viewState.title?.let { view?.updateTitle(it) }
        view?.showOverview(viewState.overview)
        // A season with no episodes, or no selected season, shows a count of 0.
        view?.showEpisodeCount(viewState.selectedSeason?.episodes?.size ?: 0)
        viewState.credits?.let { view?.showCredits(it) }
        viewState.imageUrl?.let { view?.showBackdrop(it) }
        view?.showSeasons(viewState.seasons, viewState, pageSelected, vodEpisodeId)
        // Runs after showSeasons and hands the view an index within the list it was just given.
        selectInitialSeason(viewState)
        if (!viewState.isTrailerWatchable) {
            view?.hidePlayButton()
        }
        renderWatchlistButton(viewState)
        // True only when EST is not ordered and there is no price, as with isOrderedEst false and
        // a null price.
        view?.setFavorite(!viewState.isOrderedEst && viewState.price == null)
        viewState.priceText?.let { view?.showBrandStatement(it) }
        viewState.brandLogoUrl?.let { view?.showBrandLogo(it) }
    }

    private fun renderActions(state: VodSeriesDetailsViewState) {
        when {
            // Owned EST content hides the overlay and buy options instead of showing a price.
            state.isOrderedEst -> {
                view?.hideOverlay()
                view?.hideBuyOptions()
            }
            else -> renderPrice(state)
        }

        when {
            // `and` evaluates both sides; rent is visible only when EST-only content is available
            // and a purchase is in progress.
            state.isEstOnlyContentAvailable and isPurchaseInProgress -> view?.setRentVisible(true)
            else -> view?.setRentVisible(false)
        }
    }

    private fun renderPrice(state: VodSeriesDetailsViewState) {
        when (state.reviewRating) {
            // A rating that is null or exactly 0 is hidden rather than shown as zero.
            null, 0f -> view?.hideRating()
            else -> view?.setRating(state.reviewRating)
        }
        // A null price shows no buy button.
        state.price?.let { view?.showBuyButton(it, state.seasonNumber) }
    }

    private fun renderWatchlistButton(viewState: VodSeriesDetailsViewState) {
        if (viewState.isOwned) {
            view?.showNotice()
        } else {
            view?.hideNotice()
        }
    }

    /**
     * Hides every control that renderActions can show.
     */
    private fun hideAll() {
        view?.hideOverlay()
        view?.hideBuyOptions()
        view?.hideRating()
        view?.setRentVisible(false)
    }
}
