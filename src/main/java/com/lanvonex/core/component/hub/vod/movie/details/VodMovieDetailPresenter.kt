/*
 * Drives a VOD movie detail screen. attachView fetches the full movie and the account's VOD
 * statuses, falling back to the movie set beforehand, and renders each view state it gets; the
 * action state taken from that render routes the primary button to play, trailer, rent, buy,
 * how-to-watch or watch-list handling. Ordering runs from the order options through a confirmation
 * to confirmOrder, and a refusal for the PIN emits a PinException. When the PIN repository then
 * reports the purchase PIN verified, the kept option is ordered again with that PIN. setVodMovie
 * must come before attachView, and detachView cancels the scope that holds the PIN collection.
 */
package com.lanvonex.core.component.hub.vod.movie.details

import app.media.subscribeObservableWithErrorLog
import app.media.subscribeWithErrorLog
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderHelper
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderUseCase
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodTermsChecker
import com.lanvonex.core.component.hub.vod.watchlist.AddToWatchListUseCase
import com.lanvonex.core.component.hub.vod.watchlist.RemoveFromWatchListUseCase
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodTrailerInfo
import di.PinEvent
import com.lanvonex.pin.data.PinException
import dagger.Lazy
import di.PinPurchaseType
import di.PinRepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import movies.VodMovieRepository
import schedulers.SchedulerProvider
import uc.ControlMode
import zapi.ZapiExceptionFactory

/**
 * Shows a VOD movie with its order state, and plays, rents, buys it or keeps it on the watch list.
 */
class VodMovieDetailPresenter(
    private val movieDetailsViewStateProvider: MovieDetailsViewStateProvider,
    private val vodStatusRepository: VodStatusRepository,
    private val vodTermsChecker: VodTermsChecker,
    private val vodOrderUseCase: VodOrderUseCase,
    private val addToWatchListUseCase: AddToWatchListUseCase,
    private val removeFromWatchListUseCase: RemoveFromWatchListUseCase,
    private val vodTrailerInfoFactory: VodTrailerInfo.Factory,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    private val pinExceptionFlow: MutableSharedFlow<PinException>,
    private val pinRepository: Lazy<PinRepositoryProvider>,
    dispatcher: CoroutineDispatcher,
    private val vodMovieRepository: VodMovieRepository
) {
    private var view: VodMovieDetailsView? = null
    /**
     * setVodMovie must run before attachView or any click handler, else reading it throws;
     * attachView later replaces it with the full movie.
     */
    private lateinit var vodMovie: VodMovie
    /**
     * The last rendered state; confirmOrder takes the campaign token from it and toggleWatchList
     * the watch-list flag, so before the first render there is no campaign and the movie counts as
     * not on the list.
     */
    private var viewState: VodMovieDetailsViewState? = null
    /**
     * This movie's first status, kept current by the status stream from attachView and passed to
     * the terms checker on play.
     */
    private var vodStatus: VodStatus? = null
    /**
     * The option last refused, kept so a verified PIN can order it again; a successful order or a
     * cancel clears it.
     */
    private var pendingOrderOption: OrderOptionViewState? = null
    private val actionState = VodMovieActionState()

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the scope and with it the
     * PIN collection.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + dispatcher)
    /**
     * A var because a disposed CompositeDisposable disposes anything added later, so attachView
     * makes a fresh one after detachView disposed the old.
     */
    private var disposables = CompositeDisposable()
    /**
     * Kept apart from the composite so a new order can drop just the previous one.
     */
    private var orderDisposable: Disposable? = null

    /**
     * An order refused for its PIN is placed again with the PIN once it was entered.
     */
    init {
        scope.launch {
            // The collection runs until detachView cancels the job; only Verified events act, and
            // only while an option is pending.
            pinRepository.get().eventsFor(PinPurchaseType.PURCHASE).collect { event ->
                if (event is PinEvent.Verified) {
                    pendingOrderOption?.let {
                        // The PIN is set on the option itself, so confirmOrder sends it in the
                        // order params.
                        it.pin = event.pin
                        confirmOrder(it)
                    }
                }
            }
        }
    }

    fun setVodMovie(vodMovie: VodMovie) {
        this.vodMovie = vodMovie
    }

    fun attachView(view: VodMovieDetailsView) {
        this.view = view
        disposables = CompositeDisposable()
        // The movie a teaser or search result hands over is a summary: the full movie (terms,
        // trailer) and the account's statuses come from ZAPI before the state is shown.
        vodMovieRepository.getVodMovie(vodMovie.id)
            .onErrorReturnItem(vodMovie)
            .flatMapObservable { movie ->
                vodMovie = movie
                // take(1) waits for a single status answer, a failure counting as an empty list,
                // then switches to the view-state stream, whose every emission is rendered; an
                // error from that stream shows loading instead.
                vodStatusRepository.getVodStatus(useZapi = true).take(1).onErrorReturnItem(emptyList())
                    .flatMap { movieDetailsViewStateProvider.observeViewState(movie) }
            }
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe({ render(it) }, { this.view?.showLoading() })
            .addTo(disposables)
        // A separate stream keeps vodStatus current; an empty list sets it to null.
        vodStatusRepository.getVodStatusForTeasable(vodMovie.id, TeasableType.VOD_MOVIE)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeObservableWithErrorLog { vodStatus = it.firstOrNull() }
            .addTo(disposables)
    }

    /**
     * Ends the view's subscriptions and the PIN collection, so nothing calls back into the view.
     */
    fun detachView() {
        disposables.dispose()
        orderDisposable?.dispose()
        view = null
        // Also stops a PinException emit still pending; attachView does not make a new scope.
        job.cancel()
    }

    fun onPrimaryActionClicked() {
        // The state the last render set, so the button acts on what is shown.
        when (actionState.state) {
            ControlMode.PLAY -> onPlayClicked()
            ControlMode.TRAILER -> onTrailerClicked()
            ControlMode.RENT -> onRentClicked()
            ControlMode.BUY -> onBuyClicked()
            ControlMode.HOW_TO_WATCH -> onHowToWatchClicked()
            ControlMode.BOOKMARK -> toggleWatchList()
        }
    }

    /**
     * Plays the movie when its terms or an order allow it.
     */
    fun onPlayClicked() {
        // A movie that is not playable does nothing on click.
        if (vodTermsChecker.isMoviePlayable(vodMovie, vodStatus)) {
            view?.showMovieStatus(vodMovie, vodStatus, vodTermsChecker.findAvailableTerm(vodMovie.termsCatalog))
        }
    }

    fun onTrailerClicked() {
        view?.playTrailer(vodTrailerInfoFactory.crateFromVodMovie(vodMovie))
    }

    /**
     * Renting offers TVOD terms, buying EST terms.
     */
    fun onRentClicked() = showOrderOptions(VodType.TVOD)

    fun onBuyClicked() = showOrderOptions(VodType.EST)

    fun onHowToWatchClicked() {
        view?.showBrandStatement(vodMovie.title.orEmpty())
    }

    fun toggleWatchList() {
        // With no state rendered yet, the movie is added to the list.
        val completable = if (viewState?.inWatchList == true) {
            removeFromWatchListUseCase.execute(RemoveFromWatchListUseCase.Params(vodMovie.id, TeasableType.VOD_MOVIE))
        } else {
            addToWatchListUseCase.execute(AddToWatchListUseCase.Params(vodMovie.id, TeasableType.VOD_MOVIE))
        }
        // Only completion reports the update to the view.
        completable.observeOn(SchedulerProvider.mainThread())
            .doOnComplete { view?.showWatchlistUpdated() }
            .subscribeWithErrorLog()
            .addTo(disposables)
    }

    /**
     * More than one option is offered in a list, a single one goes straight to its confirmation.
     */
    private fun showOrderOptions(vodType: VodType) {
        val options = VodOrderHelper.getOrderOptions(vodMovie.termsCatalog, vodType)
        // Zero options do nothing; two TVOD terms open the list, a single one goes straight to
        // showConfirmation.
        when {
            options.size > 1 -> view?.showOrderOptions(OrderOptionsViewState(vodMovie.title.orEmpty(), options), vodType)
            options.size == 1 -> showConfirmation(options.first())
        }
    }

    fun showConfirmation(orderOptionViewState: OrderOptionViewState) {
        // The first catalog entry of the option's type is used; with no catalog or no match
        // nothing is shown.
        val catalog = vodMovie.termsCatalog?.firstOrNull { it.vodType == orderOptionViewState.vodType } ?: return
        view?.showPurchaseConfirmation(
            ConfirmationViewState(
                vodMovie.title.orEmpty(),
                VodOrderHelper.getTerms(catalog, orderOptionViewState),
                orderOptionViewState
            )
        )
    }

    /**
     * Orders the confirmed option; a success reports the purchase, or the rental with the time it
     * runs, a refusal for the PIN asks for the PIN and keeps the option for the retry.
     */
    fun confirmOrder(orderOptionViewState: OrderOptionViewState) {
        // With no term token for the option nothing is ordered; a missing catalog counts as empty.
        val termToken = VodOrderHelper.getTermsOrderAction(vodMovie.termsCatalog.orEmpty(), orderOptionViewState) ?: return
        // Disposing the previous order drops its result, so only the latest confirmation reports
        // back.
        orderDisposable?.dispose()
        // The order completes first, then andThen reads the movie's status once so a rental's end
        // time can be shown.
        orderDisposable = vodOrderUseCase(
            VodOrderUseCase.Params.Movie(vodMovie.id, termToken, orderOptionViewState.pin, viewState?.campaign?.token)
        )
            .andThen(vodStatusRepository.getVodStatusForTeasable(vodMovie.id, TeasableType.VOD_MOVIE).firstOrError())
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                { statuses ->
                    pendingOrderOption = null
                    showOrdered(orderOptionViewState, statuses.firstOrNull())
                },
                { error ->
                    pendingOrderOption = orderOptionViewState
                    // Every failure keeps the option pending, but only a PIN refusal leads to a
                    // retry, through the collector in init; other failures show the order type
                    // again.
                    val zapiException = zapiExceptionFactory.create(error)
                    if (zapiException.isPinException) {
                        // emit is a suspending call, so it is launched in the scope from the Rx
                        // callback.
                        scope.launch { pinExceptionFlow.emit(PinException(zapiException, PinPurchaseType.PURCHASE)) }
                    } else {
                        view?.showVodType(orderOptionViewState.vodType)
                    }
                }
            )
    }

    fun onOrderCancelled() {
        // Without this a later PIN verification would still order the dropped option.
        pendingOrderOption = null
    }

    private fun showOrdered(option: OrderOptionViewState, status: VodStatus?) {
        val title = vodMovie.title.orEmpty()
        val orderedUntil = status?.orderedUntilTimestamp
        if (option.vodType == VodType.TVOD && orderedUntil != null) {
            // orderedUntil is in seconds since the epoch; 180000 seconds left gives 50 hours,
            // shown as 2 days and 50 hours, as integer division drops partial hours and days.
            val remainingHours = ((orderedUntil - System.currentTimeMillis() / 1000) / 3600).toInt()
            view?.showRentSuccess(title, option.type.name, option.price, remainingHours / 24, remainingHours)
        } else {
            // A purchase, or a rental with no end time, is reported with the order type name and
            // price alone.
            view?.showCredits(title, option.type.name, option.price)
        }
    }

    private fun render(state: VodMovieDetailsViewState) {
        // Stored even with no view attached, so watch-list and order actions still see it.
        viewState = state
        val view = view ?: return
        view.showOverview(state.overview)
        state.credits?.let { view.showCreditsInfo(it) }
        state.title?.let { view.showMoviePoster(it) }
        state.moviePosterUrl?.let { view.showCoverImage(it) }
        state.landscapeImageUrl?.let { view.showLandscapeImage(it) }
        state.brandLogo?.let { view.showTitle(it) }
        state.brandStatement?.let { view.showPosterImage(it) }
        state.rating?.let { view.setRating(it) }
        // hideLoading runs when progressPercent is null.
        state.progressPercent?.let { view.setDownloadProgress(it) } ?: view.hideLoading()
        state.extraInfo?.let { view.showExtraInfo(it) } ?: view.hideTrailerButton()
        if (!state.trailerAvailable) view.hideBackButton()
        // A movie that is not watchable shows the owned-content warning only when flagged;
        // otherwise neither is shown.
        if (state.isWatchable) view.showPlayButton() else if (state.showOnlyOwnedContentWarning) view.showOwnedMovie()
        view.setWatchable(state.isWatchable)
        view.setInWatchList(state.inWatchList)
        state.rentFromPrice?.let { view.showRentPrice(it) } ?: view.hideAction()
        state.buyFromPrice?.let { view.showBrandLogo(it, state.buyButtonHighlighted) } ?: view.hideOwned()
        // Updated last from the same state, so the primary button and onPrimaryActionClicked agree
        // with what was just rendered.
        actionState.updateState(state)
        view.setActionState(actionState.state)
    }
}
