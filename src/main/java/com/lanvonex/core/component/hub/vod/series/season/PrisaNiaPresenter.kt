/*
 * Presents one season's episodes of a series, starts playback of a chosen episode and runs the
 * order flow for episodes that must be bought. The caller attaches a view and must call
 * loadEpisodes first, because that call sets the series state that most other methods read.
 * Picking an episode either loads its watch status and plays it, or the view reports an episode
 * state change. That change leads to content-order options, then order options, a confirmation and
 * placeOrder. Order errors are mapped to view actions, and a verified purchase PIN, collected
 * since construction, retries the last failed order option until detachView cancels the coroutine
 * scope.
 */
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
import di.PinEvent
import di.PinPurchaseType
import di.PinRepositoryProvider
import schedulers.SchedulerProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.media.subscribeSingleWithErrorLog
import app.media.subscribeObservableWithErrorLog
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
    /**
     * Every view call below uses a safe call, so results that arrive after detachView or before
     * attachView are dropped.
     */
    private var view: PrisaNiaView? = null

    /**
     * Each order call disposes the previous order subscription first, so only the latest order can
     * update the view.
     */
    private var orderDisposable: io.reactivex.disposables.Disposable? = null
    private var acceptDisposable: io.reactivex.disposables.Disposable? = null
    private var episodesDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * Set only in placeOrder's error branch, so a PIN verified before any order has failed
     * triggers no retry.
     */
    private var selectedOrderOption: OrderOptionViewState? = null
    /**
     * Assigned only in loadEpisodes; reading it earlier, for example in onEpisodeStateChanged,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var vodSeriesDetailsViewState: VodSeriesDetailsViewState
    /**
     * Set by onEpisodeStateChanged; while it is null, placeOrder returns without ordering and
     * every title falls back to an empty string or null.
     */
    private var selectedEpisodeState: VodEpisodeViewState? = null
    /**
     * Taken from the second value of each loader emission, then sent to the view as loading
     * visibility and to the content-order factory as auto-play mode.
     */
    private var autoPlayPending: Boolean = false

    /**
     * With a SupervisorJob, a failing child coroutine such as a PIN emission does not cancel the
     * long-running PIN collector, because sibling coroutines are not cancelled with it.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + dispatcher)

    /**
     * Holds the raw episode models from loadEpisodes, used to build playback data by id.
     */
    private var episodes = emptyList<VodEpisode>()

    init {
        scope.launch {
            // Collects purchase PIN events for the whole life of the scope; the PIN is copied onto
            // the failed option before the retry, so the next order call carries it.
            pinRepository.get().eventsFor(PinPurchaseType.PURCHASE).collect { event ->
                if (event is PinEvent.Verified) {
                    selectedOrderOption?.pin = event.pin

                    selectedOrderOption?.run { retryOrder(this) }
                }
            }
        }
    }

    /**
     * Reads the owned-content warning flag from either episode state type; any other subtype
     * counts as false.
     */
    private fun isPlayable(episode: EpisodeViewState): Boolean = when (episode) {
        is SubscribableEpisodeViewState -> episode.isShowOnlyOwnedContentWarning
        is VodEpisodeViewState -> episode.isShowOnlyOwnedContentWarning
        else -> false
    }

    /**
     * Takes only EST options from the selected episode's terms. With two or more options the view
     * shows a picker, with exactly one the picker is skipped for the confirmation, and with none
     * nothing happens.
     */
    private fun showOrderOptions() {
        val orderOptions = VodOrderHelper.getOrderOptions(
            selectedEpisodeState?.termsCatalog,
            VodType.EST
        )
        if (orderOptions.size > 1) {
            val orderOptionsViewState =
                OrderOptionsViewState(
                    title = selectedEpisodeState?.title.orEmpty(),
                    options = orderOptions,
                    seriesTitle = vodSeriesDetailsViewState.title,
                    seasonTitle = vodSeriesDetailsViewState.selectedSeason?.title,
                    episodeTitle = selectedEpisodeState?.title,
                    price = selectedEpisodeState?.price
                )
            view?.showOrderOptions(orderOptionsViewState, VodType.EST)
        } else if (orderOptions.size == 1) {
            showConfirmation(orderOptions.first())
        }
    }

    /**
     * Delegates to the resolver with the episode id and every season, so the playback data carries
     * the season that the resolver picks for that episode.
     */
    private fun resolveSeasonId(episodeId: String, seasons: List<PrisaNiaViewState>): String {
        return getSeasonIdUseCase.resolveSeasonId(
            EpisodeSeasonParams(
                episodeId = episodeId,
                seasons = seasons
            )
        )
    }

    /**
     * Returns true when the error matched a known case and the view was already told what to do.
     * Codes are checked top to bottom, so the PIN check is reached only when the code matches none
     * of them.
     */
    private fun handleOrderException(
        orderException: ZapiException,
        orderOption: OrderOptionViewState
    ): Boolean {
        var handled = true
        // error codes reported by the backend for a failed order
        when {
            orderException.getErrorCode() == 386 -> {
                view?.showTermsAndConditions(
                    termsAndConditions = ZapiOrderErrorMapper.map(
                        orderException,
                        vodSeriesDetailsViewState.title
                    ),
                    orderOption = orderOption
                )
            }

            orderException.getErrorCode() == 403 ||
                orderException.getErrorCode() == 589 -> {
                // The open dialog is dismissed first, so the purchase confirmation replaces it
                // instead of stacking on it.
                view?.dismissDialog()
                view?.showPurchaseConfirmation(
                    ConfirmationViewState(
                        title = selectedEpisodeState?.title.orEmpty(),
                        subtitle = null,
                        option = orderOption,
                        seriesTitle = vodSeriesDetailsViewState.title,
                        seasonTitle = vodSeriesDetailsViewState.selectedSeason?.title,
                        episodeTitle = selectedEpisodeState?.title,
                        price = selectedEpisodeState?.price
                    )
                )
            }

            orderException.getErrorCode() == 587 -> {
                view?.hideLoadingIndicator()
            }

            orderException.getErrorCode() == 588 -> {
                view?.showLoginScreen()
            }

            orderException.getErrorCode() == 595 -> {
                view?.hideLoadingIndicator()
            }

            // Sends the view to the purchase screen and emits the exception for PIN entry; the
            // verified PIN comes back through the collector started in init.
            orderException.isPinException -> {
                view?.navigateToPurchase(
                    title = vodSeriesDetailsViewState.title.orEmpty(),
                    quality = orderOption.type.name,
                    price = orderOption.price,
                    type = orderOption.vodType
                )

                // emit can suspend on a shared flow, so it runs in the scope, and after detachView
                // it is not sent.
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
                // Unmatched errors leave the choice to placeOrder, which asks the view to select
                // the option again.
                handled = false
            }
        }

        return handled
    }

    /**
     * Subscribable episodes count as available when watchable through a subscription, VOD episodes
     * when watchable; any other subtype is unavailable.
     */
    private fun isAvailable(episode: EpisodeViewState): Boolean {
        return when (episode) {
            is SubscribableEpisodeViewState -> episode.isWatchableViaSubscription
            is VodEpisodeViewState -> episode.isWatchable
            else -> false
        }
    }

    /**
     * Fetches the episode's watch status off the main thread, takes only the first emission, then
     * builds playback data from the raw episode model and passes the first status, if any, to the
     * view.
     */
    private fun loadStatusAndPlay(
        episode: EpisodeViewState,
        forceFirstEpisodePlay: Boolean = false
    ) {
        // If the status stream completes without emitting, first(emptyList()) yields an empty list
        // and the view gets a null status.
        val statuses = vodStatusRepository.getVodStatusForTeasable(
            teasableId = episode.id,
            teasableType = TeasableType.VOD_EPISODE
        )
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .first(emptyList())

        statuses.subscribeSingleWithErrorLog { vodStatusList ->
            if (forceFirstEpisodePlay) {
                val playbackEpisode = episodes.first()

                // Runtime is turned from minutes into milliseconds, so 45 minutes becomes 45 ×
                // 60000 = 2,700,000 ms; the terms passed are the first terms of the first catalog,
                // or null.
                view?.playVodEpisode(
                    playableData =
                    VodEpisodePlayableData(
                        playbackEpisode.id,
                        playbackEpisode.title.orEmpty(),
                        playbackEpisode.subtitle.orEmpty(),
                        playbackEpisode.imageToken,
                        playbackEpisode.runtimeInMinutes * 60000L,
                        playbackEpisode.termsCatalogs?.firstOrNull()?.terms?.firstOrNull(),
                        vodSeriesDetailsViewState.id,
                        resolveSeasonId(
                            playbackEpisode.id,
                            vodSeriesDetailsViewState.seasons
                        ),
                        playbackEpisode.episodeNumber,
                        playbackEpisode.seasonNumber
                    ),
                    status = vodStatusList.firstOrNull()
                )

                return@subscribeSingleWithErrorLog
            }

            // The episode is matched by id in the raw list; if no model has that id, nothing plays
            // and the view is not told.
            episodes.firstOrNull { it.id == episode.id }?.let { episodeData ->
                view?.playVodEpisode(
                    playableData =
                    VodEpisodePlayableData(
                        episodeData.id,
                        episodeData.title.orEmpty(),
                        episodeData.subtitle.orEmpty(),
                        episodeData.imageToken,
                        episodeData.runtimeInMinutes * 60000L,
                        episodeData.termsCatalogs?.firstOrNull()?.terms?.firstOrNull(),
                        vodSeriesDetailsViewState.id,
                        resolveSeasonId(episodeData.id, vodSeriesDetailsViewState.seasons),
                        episodeData.episodeNumber,
                        episodeData.seasonNumber
                    ),
                    status = vodStatusList.firstOrNull()
                )
            }
        }
    }

    /**
     * Content options that need no order choice clear the order area instead of showing options.
     */
    fun onContentOptionChanged(contentOption: ContentOrderOptionViewState) {
        if (contentOption.isOrderOptionsRequired) {
            showOrderOptions()
        } else {
            view?.showEmptyState()
        }
    }

    /**
     * Uses the first terms catalog entry whose VOD type matches the option; if there is none, or
     * no episode is selected, no dialog appears.
     */
    fun showConfirmation(orderOptionViewState: OrderOptionViewState) {
        selectedEpisodeState?.termsCatalog?.firstOrNull {
            it.vodType == orderOptionViewState.vodType
        }?.let { terms ->
            view?.showConfirmationDialog(
                ConfirmationViewState(
                    title = selectedEpisodeState?.title.orEmpty(),
                    subtitle = VodOrderHelper.getTerms(terms, orderOptionViewState),
                    option = orderOptionViewState,
                    seriesTitle = vodSeriesDetailsViewState.title,
                    seasonTitle = vodSeriesDetailsViewState.selectedSeason?.title,
                    episodeTitle = selectedEpisodeState?.title,
                    price = selectedEpisodeState?.price
                )
            )
        }
    }

    /**
     * A null list is stored as empty. The previous loader subscription is disposed before the new
     * one starts, so only the latest load can update the list and the auto-play flag.
     */
    fun loadEpisodes(
        vodEpisodes: List<VodEpisode>?,
        vodSeriesDetailsViewState: VodSeriesDetailsViewState,
        vodEpisodeId: String?
    ) {
        episodes = vodEpisodes ?: emptyList()
        this.vodSeriesDetailsViewState = vodSeriesDetailsViewState
        episodesDisposable?.dispose()
        episodesDisposable = vodEpisodeViewStateRepository.loadEpisodes(
            episodes = episodes,
            seriesDetailsViewState = vodSeriesDetailsViewState,
            selectedEpisodeId = vodEpisodeId
        )
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeObservableWithErrorLog { loadVieState ->
                view?.showEpisodes(loadVieState.first)

                vodEpisodeId?.let { view?.showErrorMessage(it) }

                // Each emission overwrites the flag, so a later emission can turn auto-play mode
                // off again.
                autoPlayPending = loadVieState.second

                view?.setLoadingVisible(autoPlayPending)
            }
    }

    /**
     * Retrying reuses placeOrder unchanged; any PIN the collector set on the option is sent with
     * it.
     */
    fun retryOrder(failedOrderOption: OrderOptionViewState) = placeOrder(failedOrderOption)

    fun attachView(view: PrisaNiaView) {
        this.view = view
    }

    @Suppress("ReturnCount")
    fun placeOrder(orderOptionViewState: OrderOptionViewState) {
        orderDisposable?.dispose()

        val termsList = selectedEpisodeState?.termsCatalog
        val episodeTermsOrderAction =
            termsList?.let { VodOrderHelper.getTermsOrderAction(it, orderOptionViewState) }
        if (episodeTermsOrderAction == null) {
            orderDisposable = null
            return
        }

        // The option's PIN and the episode's campaign token, which may be null, go with the order.
        orderDisposable = vodOrderUseCase(
            params = VodOrderUseCase.Params.Episode(
                vodId = selectedEpisodeState?.id.orEmpty(),
                vodEpisodeTermsOrderAction = episodeTermsOrderAction,
                recording = orderOptionViewState.pin,
                campaignToken = selectedEpisodeState?.campaign?.token
            )
        )
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                {
                    // Only a successful EST order shows the purchase dialog; other VOD types
                    // finish with no view update here.
                    if (orderOptionViewState.vodType == VodType.EST) {
                        view?.showPurchaseDialog(
                            selectedEpisodeState?.title.orEmpty(),
                            orderOptionViewState.type.name,
                            orderOptionViewState.price
                        )
                    }
                },
                { error ->
                    selectedOrderOption = orderOptionViewState

                    // The option is stored before mapping the error, so a PIN verified later
                    // retries this exact option.
                    val orderException = zapiExceptionFactory(error)

                    // For errors the handler did not match, the view selects the same option again
                    // so the user can retry.
                    if (handleOrderException(orderException, orderOptionViewState).not()) {
                        view?.selectOrderOption(orderOptionViewState)
                    }
                }
            )
    }

    /**
     * Disposing all three subscriptions and cancelling the job also ends PIN collection. The job
     * is never renewed, so a later attachView gets no PIN retries or PIN emissions from this
     * instance.
     */
    fun detachView() {
        orderDisposable?.dispose()
        acceptDisposable?.dispose()
        episodesDisposable?.dispose()

        view = null

        job.cancel()
    }

    /**
     * Available episodes play at once. Episodes that are not available but have the owned-content
     * warning make the view refresh its content, and all others are ignored.
     */
    fun onEpisodeSelected(vodEpisodeViewState: EpisodeViewState) {
        if (isAvailable(vodEpisodeViewState)) {
            loadStatusAndPlay(vodEpisodeViewState)
        } else if (isPlayable(vodEpisodeViewState)) {
            view?.refreshContent()
        }
    }

    /**
     * Stores the episode so the order flow can read its terms, price and campaign, then builds
     * content-order options using the current auto-play flag.
     */
    fun onEpisodeStateChanged(vodEpisodeViewState: VodEpisodeViewState) {
        selectedEpisodeState = vodEpisodeViewState
        view?.showContentOrder(
            contentOrderFactory.createOptions(
                seriesDetailsViewState = vodSeriesDetailsViewState,
                episodeViewState = vodEpisodeViewState,
                autoPlayMode = autoPlayPending
            )
        )
    }
}
