package com.lanvonex.core.component.hub.vod.series.season

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.orderflow.AcceptVodTermsUseCase
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderHelper
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderUseCase
import com.lanvonex.core.component.hub.vod.orderflow.ZapiOrderErrorMapper
import com.lanvonex.core.component.hub.vod.series.details.ContentOrderFactory
import com.lanvonex.core.component.hub.vod.series.details.PrisaNiaViewState
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewState
import com.lanvonex.core.component.hub.vod.series.season.EpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.SubscribableEpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.PrisaNiaEpisodesLoader
import com.lanvonex.core.component.hub.vod.series.season.PrisaNiaView
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.pin.data.PinException
import pin.PinEvent
import pin.PinPurchaseType
import pin.PinRepositoryProvider
import schedulers.SchedulerProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import rx.subscribeSingleWithCallback
import rx.subscribeWithCallback
import app.vod.series.EpisodeSeasonParams
import app.vod.series.SeasonTitleResolver
import zapi.ZapiExceptionFactory

class PrisaNiaPresenter(
    private val vodEpisodeViewStateRepository: PrisaNiaEpisodesLoader,
    private val vodStatusRepository: VodStatusRepository,
    private val contentOrderFactory: ContentOrderFactory,
    private val vodOrderUseCase: VodOrderUseCase,
    private val acceptVodTermsAndConditionsUseCase: AcceptVodTermsUseCase,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    private val getSeasonIdUseCase: SeasonTitleResolver,
    private val pinExceptionFlow: MutableSharedFlow<PinException>,
    private val pinRepository: dagger.Lazy<PinRepositoryProvider>,
    dispatcher: CoroutineDispatcher
) {
    private var view: PrisaNiaView? = null

    private var orderDisposable: io.reactivex.disposables.Disposable? = null
    private var acceptDisposable: io.reactivex.disposables.Disposable? = null
    private var episodesDisposable: io.reactivex.disposables.Disposable? = null

    private var selectedOrderOption: OrderOptionViewState? = null
    /**
     * This is set only by loadEpisodes(). Any call that reads it before then throws
     * UninitializedPropertyAccessException, including showOrderOptions, showConfirmation,
     * onEpisodeStateChanged, order error handling and playback.
     */
    private lateinit var vodSeriesDetailsViewState: VodSeriesDetailsViewState
    private var selectedEpisodeState: VodEpisodeViewState? = null
    private var autoPlayPending: Boolean = false

    /**
     * A SupervisorJob means a failing child coroutine, such as one PIN emit, does not cancel the
     * others, including the long-running PIN collection.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + dispatcher)

    private var episodes = emptyList<VodEpisode>()

    /**
     * Runs once per presenter, so the collection is not restarted after detachView() cancels the
     * job. When a PIN is entered for a purchase, the option that last failed is updated with the
     * event's pinNeeded flag and then ordered again. If no order has failed yet,
     * selectedOrderOption is null and nothing happens.
     */
    init {
        scope.launch {
            pinRepository.get().entryPinFlow(PinPurchaseType.PURCHASE).collect { event ->
                if (event is PinEvent.PinEntered) {
                    selectedOrderOption?.updatePurchaseStatus(event.pinNeeded)

                    selectedOrderOption?.run { retryOrder(this) }
                }
            }
        }
    }

    private fun isPlayable(episode: EpisodeViewState): Boolean = when (episode) {
        is SubscribableEpisodeViewState -> episode.isShowOnlyOwnedContentWarning
        is VodEpisodeViewState -> episode.isShowOnlyOwnedContentWarning
        else -> false
    }

    private fun showOrderOptions() {
        val orderOptions = VodOrderHelper.getOrderOptions(
            selectedEpisodeState?.termsCatalogs,
            VodType.EST
        )
        // More than one option shows the chooser, exactly one skips straight to confirmation, and
        // zero does nothing.
        if (orderOptions.size > 1) {
            val orderOptionsViewState =
                OrderOptionsViewState(
                    seriesId = selectedEpisodeState?.seriesId.orEmpty(),
                    orderOptions = orderOptions,
                    pinOfferingStatus = vodSeriesDetailsViewState.pinOfferingStatus,
                    referringBucket = vodSeriesDetailsViewState.referringBucket,
                    clipId = vodSeriesDetailsViewState.currentPlayableEpisodeId
                )
            view?.showOrderOptions(orderOptionsViewState, VodType.EST)
        } else if (orderOptions.size == 1) {
            showConfirmation(orderOptions.first())
        }
    }

    private fun resolveSeasonId(episodeId: String, seasons: List<PrisaNiaViewState>): String {
        return getSeasonIdUseCase(
            EpisodeSeasonParams(
                episodeId = episodeId,
                seasons = seasons
            )
        )
    }

    private fun handleOrderException(
        orderException: ZapiException,
        orderOption: OrderOptionViewState
    ): Boolean {
        // This defaults to true because every branch except else shows its own error UI.
        var handled = true
        // error codes reported by the backend for a failed order
        when {
            // Error codes are checked before isPinException, so an exception that carries one of
            // these codes never reaches the PIN branch.
            orderException.getErrorCode() == 386 -> {
                view?.showOrderNotAllowedError(
                    message = ZapiOrderErrorMapper.getErrorMessage(
                        orderException,
                        vodSeriesDetailsViewState.referringBucket
                    ),
                    orderOption = orderOption
                )
            }

            orderException.getErrorCode() == 403 ||
                orderException.getErrorCode() == 589 -> {
                view?.showTermsConfirmation()
                view?.showTermsAcceptanceConfirmation(
                    ConfirmationViewState(
                        seriesId = selectedEpisodeState?.seriesId.orEmpty(),
                        terms = null,
                        orderOption = orderOption,
                        pinOfferingStatus = vodSeriesDetailsViewState.pinOfferingStatus,
                        referringBucket = vodSeriesDetailsViewState.referringBucket,
                        clipId = vodSeriesDetailsViewState.currentPlayableEpisodeId,
                        activeOption = vodSeriesDetailsViewState.orderOptionIndex
                    )
                )
            }

            orderException.getErrorCode() == 587 -> {
                view?.showInsufficientCreditsError()
            }

            orderException.getErrorCode() == 588 -> {
                view?.showInvalidSessionError()
            }

            orderException.getErrorCode() == 595 -> {
                view?.showCallToAction()
            }

            orderException.isPinException -> {
                view?.showPinPurchase(
                    title = vodSeriesDetailsViewState.title.orEmpty(),
                    currency = orderOption.currency.name,
                    cost = orderOption.cost,
                    type = orderOption.type
                )

                // emit() suspends, so it is launched in the presenter scope. Once detachView() has
                // cancelled the job, this launch no longer runs.
                scope.launch {
                    pinExceptionFlow.emit(
                        PinException(
                            orderException,
                            PinPurchaseType.PURCHASE
                        )
                    )
                }
            }

            else -> {
                // An unrecognised error is reported as unhandled, and placeOrder falls back to
                // showDefaultOrderError.
                handled = false
            }
        }

        return handled
    }

    private fun isAvailable(episode: EpisodeViewState): Boolean {
        return when (episode) {
            is SubscribableEpisodeViewState -> episode.isWatchableViaSubscription
            is VodEpisodeViewState -> episode.isWatchable
            else -> false
        }
    }

    private fun loadStatusAndPlay(
        episode: EpisodeViewState,
        forceFirstEpisodePlay: Boolean = false
    ) {
        // first(emptyList()) takes only the first emission. If the source completes without
        // emitting, it yields an empty list, and the vodStatus passed on becomes null.
        val statuses = vodStatusRepository.getVodStatusForTeasable(
            id = episode.id,
            type = TeasableType.VOD_EPISODE
        )
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .first(emptyList())

        statuses.subscribeSingleWithCallback { vodStatusList ->
            if (forceFirstEpisodePlay) {
                // first() throws NoSuchElementException when no episodes were loaded. Unlike the
                // firstOrNull lookup below, this path has no empty guard.
                val playbackEpisode = episodes.first()

                view?.playOrOrderAEpisode(
                    vodEpisodePlayableData =
                    VodEpisodePlayableData(
                        playbackEpisode.id,
                        playbackEpisode.title.orEmpty(),
                        playbackEpisode.subtitle.orEmpty(),
                        playbackEpisode.imageToken,
                        playbackEpisode.runtimeInMinutes * 60000L,
                        playbackEpisode.termsCatalogs?.firstOrNull()?.terms?.firstOrNull(),
                        vodSeriesDetailsViewState.vodOriginId,
                        resolveSeasonId(
                            playbackEpisode.id,
                            vodSeriesDetailsViewState.seasons
                        ),
                        playbackEpisode.episodeNumber,
                        playbackEpisode.seasonNumber
                    ),
                    vodStatus = vodStatusList.firstOrNull()
                )

                return@subscribeSingleWithCallback
            }

            // If the selected episode is not in the loaded list, nothing is played or ordered.
            episodes.firstOrNull { it.id == episode.id }?.let { episodeData ->
                view?.playOrOrderAEpisode(
                    vodEpisodePlayableData =
                    VodEpisodePlayableData(
                        episodeData.id,
                        episodeData.title.orEmpty(),
                        episodeData.subtitle.orEmpty(),
                        episodeData.imageToken,
                        episodeData.runtimeInMinutes * 60000L,
                        episodeData.termsCatalogs?.firstOrNull()?.terms?.firstOrNull(),
                        vodSeriesDetailsViewState.vodOriginId,
                        resolveSeasonId(episodeData.id, vodSeriesDetailsViewState.seasons),
                        episodeData.episodeNumber,
                        episodeData.seasonNumber
                    ),
                    vodStatus = vodStatusList.firstOrNull()
                )
            }
        }
    }

    fun onContentOptionChanged(contentOption: ContentOrderOptionViewState) {
        if (contentOption.isOrderOptionsRequired) {
            showOrderOptions()
        } else {
            view?.showNoSubscription()
        }
    }

    fun showConfirmation(orderOptionViewState: OrderOptionViewState) {
        // The confirmation is shown only when a terms catalog matches the option's VodType.
        // Otherwise the call is a no-op.
        selectedEpisodeState?.termsCatalogs?.firstOrNull {
            it.vodType == orderOptionViewState.type
        }?.let { terms ->
            view?.showOrderConfirmation(
                ConfirmationViewState(
                    seriesId = selectedEpisodeState?.seriesId.orEmpty(),
                    terms = VodOrderHelper.getTerms(terms, orderOptionViewState),
                    orderOption = orderOptionViewState,
                    pinOfferingStatus = vodSeriesDetailsViewState.pinOfferingStatus,
                    referringBucket = vodSeriesDetailsViewState.referringBucket,
                    clipId = vodSeriesDetailsViewState.currentPlayableEpisodeId,
                    activeOption = vodSeriesDetailsViewState.orderOptionIndex
                )
            )
        }
    }

    fun loadEpisodes(
        vodEpisodes: List<VodEpisode>?,
        vodSeriesDetailsViewState: VodSeriesDetailsViewState,
        vodEpisodeId: String?
    ) {
        // A null list is treated as empty so later lookups can use the list without null checks.
        episodes = vodEpisodes ?: emptyList()
        this.vodSeriesDetailsViewState = vodSeriesDetailsViewState
        // Disposes any earlier load, so a slower stale result cannot overwrite the episodes of a
        // newer call.
        episodesDisposable?.dispose()
        episodesDisposable = vodEpisodeViewStateRepository.loadEpisodes(
            episodes = episodes,
            seriesDetailsViewState = vodSeriesDetailsViewState,
            playEpisodeId = vodEpisodeId
        )
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeWithCallback { loadVieState ->
                view?.showEpisodes(loadVieState.first)

                vodEpisodeId?.let { view?.showErrorMessage(it) }

                // The second value of the result pair marks a pending auto-play. It keeps the
                // loading indicator visible and is passed as autoPlayMode when content options are
                // built.
                autoPlayPending = loadVieState.second

                view?.setLoadingVisible(autoPlayPending)
            }
    }

    /**
     * A retry places a fresh order with the same option. This includes the PIN retry started from
     * the init block.
     */
    fun retryOrder(failedOrderOption: OrderOptionViewState) = placeOrder(failedOrderOption)

    fun attachView(view: PrisaNiaView) {
        this.view = view
    }

    @Suppress("ReturnCount")
    fun placeOrder(orderOptionViewState: OrderOptionViewState) {
        // Any in-flight order is disposed first, so only the latest order's result reaches the
        // view.
        orderDisposable?.dispose()

        val termsList = selectedEpisodeState?.termsCatalogs
        val episodeTermsOrderAction =
            termsList?.let { VodOrderHelper.getTermsOrderAction(it, orderOptionViewState) }
        // Without episode terms or a matching terms order action, no order is placed and the
        // handle is cleared.
        if (episodeTermsOrderAction == null) {
            orderDisposable = null
            return
        }

        orderDisposable = vodOrderUseCase(
            params = VodOrderUseCase.Params.Episode(
                vodId = selectedEpisodeState?.id.orEmpty(),
                vodEpisodeTermsOrderAction = episodeTermsOrderAction,
                episodeEventToken = orderOptionViewState.token,
                recording = orderOptionViewState.recording,
                campaignToken = selectedEpisodeState?.campaign?.token
            )
        )
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                {
                    // A successful order leads to the episode list only for EST purchases. Other
                    // types show nothing here.
                    if (orderOptionViewState.type == VodType.EST) {
                        view?.showEpisodesList(
                            selectedEpisodeState?.seriesId.orEmpty(),
                            orderOptionViewState.currency.name,
                            orderOptionViewState.cost
                        )
                    }
                },
                { error ->
                    selectedOrderOption = orderOptionViewState

                    // The failed option is remembered above so the PIN flow can retry it. Each
                    // error is converted to a ZapiException so its code can be checked.
                    val orderException = zapiExceptionFactory(error)

                    if (handleOrderException(orderException, orderOptionViewState).not()) {
                        view?.showDefaultOrderError(orderOptionViewState)
                    }
                }
            )
    }

    fun detachView() {
        // All Rx work is disposed and the coroutine job is cancelled. The presenter cannot collect
        // PIN events again after this, even if a view is attached later.
        orderDisposable?.dispose()
        acceptDisposable?.dispose()
        episodesDisposable?.dispose()

        view = null

        job.cancel()
    }

    fun onEpisodeSelected(vodEpisodeViewState: EpisodeViewState) {
        // Availability is checked first. The owned-content warning only leads to loading all
        // episodes when the episode is not directly watchable.
        if (isAvailable(vodEpisodeViewState)) {
            loadStatusAndPlay(vodEpisodeViewState)
        } else if (isPlayable(vodEpisodeViewState)) {
            view?.loadAllEpisodes()
        }
    }

    fun onEpisodeStateChanged(vodEpisodeViewState: VodEpisodeViewState) {
        // The selection is stored before options are built, because later order and confirmation
        // calls read the episode's terms, series id and campaign from it.
        selectedEpisodeState = vodEpisodeViewState
        view?.showContentOptions(
            contentOrderFactory.createOptions(
                seriesDetailsViewState = vodSeriesDetailsViewState,
                episodeViewState = vodEpisodeViewState,
                autoPlayMode = autoPlayPending
            )
        )
    }
}
