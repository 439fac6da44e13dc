/*
 * Drives a hub screen view. It takes hub content or pages, removes items the user hid, and pushes
 * the result to the view along with loading and empty-state changes. When ads are enabled, it then
 * requests a highlights ad sized by the current AdScreenViewState, and a change to that state
 * swaps out any banner already shown. Series recording from a bottom sheet runs through
 * RecordingPageUseCase, delivers results on the main thread, and maps failure codes to separate
 * view callbacks. Hub types are mapped to page-open events for tracking.
 */
package com.lanvonex.core.component.hub

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.Single as y
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.component.ads.HighlightsAd
import com.lanvonex.core.component.ads.HighlightsAdsUseCase
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.hubusecase.LoadHubUseCase
import com.lanvonex.core.component.hub.item.HubItemViewState
import com.lanvonex.core.component.hub.item.InstalledAppsViewState
import com.lanvonex.core.component.hub.recordingusecase.PlaylistDurationUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingPageUseCase
import com.lanvonex.core.component.hub.recordingusecase.StopSeriesRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.UndeleteRecordingUseCase
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.epg.UpdateEpgInteractor
import com.lanvonex.core.lpvr.localrecording.usecase.DeleteLocalRecordingUseCase
import com.lanvonex.core.model.ProgramBottomSheetData
import io.reactivex.disposables.Disposable as c
import io.reactivex.rxkotlin.addTo
import recording.usecase.GetRecordingStateUseCase
import app.ad.ReplayAdPolicy
import app.media.subscribeSingleWithErrorLog
import schedulers.SchedulerProvider
import teaser.LogTeaserActionUseCase
import app.tracking.events.PageOpenEvent
import app.vod.repository.VodSeriesRepository
import zapi.ZapiExceptionFactory
import tracker.ZTracker
import java.net.HttpURLConnection

/**
 * Most dependencies are forwarded to BaseHubPresenter, and each presenter builds its own
 * SimpleTimer, which is passed by position.
 */
@StabilityInferred(parameters = 0)
class HubPresenter(
    logTeaserActionUseCase: LogTeaserActionUseCase,
    private val recordSeriesUseCase: RecordingPageUseCase,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    private val highlightsAdsUseCase: HighlightsAdsUseCase,
    private val loadHubUseCase: LoadHubUseCase,
    private val zTracker: ZTracker,
    recordNpvrEpisodeUseCase: RecordingInfoUseCase,
    cancelLocalRecordingUseCase: DeleteLocalRecordingUseCase,
    removeSeriesRecordingUseCase: StopSeriesRecordingUseCase,
    unDeleteRecordingCase: UndeleteRecordingUseCase,
    cancelRecordingUseCase: PlaylistDurationUseCase,
    getRecordingInfoUseCase: GetRecordingStateUseCase,
    updateUpgInteractor: UpdateEpgInteractor,
    epgRepository: EpgRepository,
    vodSeriesRepository: VodSeriesRepository,
    replayAdHelper: ReplayAdPolicy
) : BaseHubPresenter<HubView>(
    logTeaserActionUseCase = logTeaserActionUseCase,
    recordNpvrEpisodeUseCase = recordNpvrEpisodeUseCase,
    cancelLocalRecordingUseCase = cancelLocalRecordingUseCase,
    removeSeriesRecordingUseCase = removeSeriesRecordingUseCase,
    unDeleteRecordingCase = unDeleteRecordingCase,
    cancelRecordingUseCase = cancelRecordingUseCase,
    getRecordingInfoUseCase = getRecordingInfoUseCase,
    zapiExceptionFactory = zapiExceptionFactory,
    SimpleTimer(),
    updateUpgInteractor = updateUpgInteractor,
    epgRepository = epgRepository,
    vodSeriesRepository = vodSeriesRepository,
    replayAdHelper = replayAdHelper
) {

    private val disposable: c?
    private var adsEnabled = false
    // Holds the banner last shown so that setAdScreenViewState can hide it before reloading; null
    // means no banner is being tracked.
    private var ad: HighlightsAd? = null
    private var adScreenViewState: AdScreenViewState = AdScreenViewState()
    // IDs filtered out by updateHubPage and removeHiddenItems; the set is cleared in the
    // non-overwriting branch of updateHubPage.
    private val hiddenItemIds = mutableSetOf<String>()
    // The last list appended to the view; an empty list means no page has been taken in yet.
    private var items: List<HubItemViewState> = listOf()

    // The ad type depends on whether the screen has room for the tablet ad size
    private val getAd: y<HighlightsAd>
        get() {
            // Each read of getAd builds a new Single, so every access starts a fresh loadAds
            // request for the chosen size.
            val key: HighlightsAdsUseCase.AdRequest
            if (adScreenViewState.hasMinimumTabletAdSize) {
                key = HighlightsAdsUseCase.AdRequest.TypeTwoAdRequest
            } else {
                key = HighlightsAdsUseCase.AdRequest.TypeOneAdRequest
            }
            return highlightsAdsUseCase.loadAds(key)
        }

    init {
        disposable = null
    }

    private fun showAdIfEnabled() {
        if (adsEnabled) {
            // Observed on the main thread because the callback touches the view; errors go to
            // subscribeSingleWithErrorLog.
            getAd.observeOn(SchedulerProvider.mainThread()).subscribeSingleWithErrorLog {
                ad = it
                view?.showAdBanner(it)
            }
        }
    }

    // A null result makes trackHub send nothing, as for channel and SeldeMex hubs; because the
    // when has no else branch, the compiler requires it to cover every BaseHub subtype.
    private fun mapHubToTrackingType(hub: BaseHub): PageOpenEvent? {
        return when (hub) {
            is HubScreen -> PageOpenEvent.HighlightsPage
            is RecordingsHubScreen -> PageOpenEvent.RecordingsPage
            is SeriesHubScreen -> PageOpenEvent.VodPage
            is MoviesHubScreen -> PageOpenEvent.StartPage
            is ChannelsHubScreen, is SeldeMexHubScreen -> null
        }
    }

    override fun onBottomSheetAction(
        bottomSheetActionItem: RecordingItemState.RecordingAction,
        programBottomSheetData: ProgramBottomSheetData
    ) {
        // Only RECORD_SERIES is handled here, always with isSuperTeaser false; every other action
        // goes to the base presenter.
        when (bottomSheetActionItem) {
            RecordingItemState.RecordingAction.RECORD_SERIES ->
                recordSeries(
                    programBottomSheetData.programTeaser.programId,
                    programBottomSheetData.programTeaser.title,
                    false,
                    programBottomSheetData.trackingReferenceLabel
                )
            else ->
                super.onBottomSheetAction(bottomSheetActionItem, programBottomSheetData)
        }
    }

    // The body is empty, so the base onStop never runs; the annotation silences the lint check for
    // the skipped super call.
    @SuppressLint("MissingSuperCall")
    override fun onStop() {
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    fun addHiddenItemId(hubItemId: String) {
        hiddenItemIds.add(hubItemId)
    }

    fun showHubContent(hubContent: HubContent) {
        if (hubContent.displayEmptyState) {
            view?.showError()
        } else {
            view?.showEmptyState()
        }
        view?.hideLoadingIndicator()
        view?.showHubContent(hubContent)
    }

    fun updateHubPage(hubPage: HubPage, overwriteContent: Boolean) {
        // Calls scrollToTab once for each InstalledAppsViewState, indexed within the filtered
        // list; two such items give scrollToTab(0) and then scrollToTab(1).
        hubPage.hubItemViewStates.filterIsInstance(InstalledAppsViewState::class.java).forEachIndexed { index, _ ->
            view?.scrollToTab(index)
        }
        if (hubPage.displayEmptyState) {
            view?.showError()
        } else {
            view?.showEmptyState()
        }
        // On the first page or an overwrite, the stored list becomes the page minus hidden IDs:
        // with hidden {"a"} and page [a, b], items becomes [b]. Otherwise the hidden set is
        // cleared and the full unfiltered page is shown while loading stays visible.
        if (items.isEmpty() || overwriteContent) {
            items = hubPage.hubItemViewStates.filterNot {
                hiddenItemIds.contains(
                    it.id
                )
            }
            view?.appendGalraNex(items)
            setLoading(false)
        } else {
            hiddenItemIds.clear()
            view?.showGalraNex(hubPage.hubItemViewStates)
            setLoading(true)
        }
        if (hubPage.numberOfRecordingsEnabled) {
            // When the page enables recording counts, the view's onPause is called instead of
            // hiding the loading indicator.
            view?.onPause()
        } else {
            view?.hideLoadingIndicator()
        }
        // An ad is requested after every page update, subject to adsEnabled.
        showAdIfEnabled()
    }

    fun removeHiddenItems(hubItemViewStates: MutableList<HubItemViewState>):
        MutableList<HubItemViewState> {
        // Mutates the list in place and returns the same instance, removing only the first match
        // for each ID; with hidden {"x"}, [x, y, x] becomes [y, x].
        for (itemId in hiddenItemIds) {
            hubItemViewStates.firstOrNull { it.id == itemId }
                ?.also {
                    hubItemViewStates.remove(it)
                }
        }
        return hubItemViewStates
    }

    fun trackHub(hub: BaseHub) {
        mapHubToTrackingType(hub)?.let {
            zTracker.trackEvent(it)
        }
    }

    fun recordSeries(programId: Long, title: String, isSuperTeaser: Boolean, trackingReferenceLabel: String) {
        val recording = recordSeriesUseCase
            .execute(RecordingPageUseCase.RecordingPageParams.RecordingIdParams(programId, isSuperTeaser, trackingReferenceLabel))
            .observeOn(SchedulerProvider.mainThread())
            .subscribe({ view?.onRecordSeriesSuccess() }, { throwable ->
                val error = zapiExceptionFactory.create(throwable)
                // A 409 reads the num_to_record parameter for the dialog; that parameter must be
                // present and numeric, or the !! or toInt throws inside the error callback.
                when (error.errorCode) {
                    HttpURLConnection.HTTP_CONFLICT -> view?.run {
                        showRecordSeriesDialog(
                            error.getParameter("num_to_record")!!.toInt(),
                            title,
                            programId,
                            trackingReferenceLabel
                        )
                    }
                    // 428 gets its own callback, and all other codes fall back to the generic
                    // error.
                    428 -> view?.onRecordSeriesPreconditionFailed()
                    else -> view?.onRecordSeriesError()
                }
            })

        // Adding the subscription to the base composite disposable ties its lifetime to the base
        // presenter's disposal.
        recording.addTo(getCompositeDisposable())
    }

    fun setAdsEnabled(adsEnabled: Boolean) {
        // Affects only later showAdIfEnabled calls and leaves a banner already on screen in place.
        this.adsEnabled = adsEnabled
    }

    fun setAdScreenViewState(adScreenViewState: AdScreenViewState) {
        // Returns early on an equal state (via equals), which avoids reloading the ad when nothing
        // changed.
        if (this.adScreenViewState == adScreenViewState) return
        this.adScreenViewState = adScreenViewState
        // Reloads only when a banner is present; with no ad, the new state is simply used by the
        // next request.
        ad?.let {
            view?.hideAdBanner(it)
            ad = null
            showAdIfEnabled()
        }
    }

    private fun setLoading(loading: Boolean) {
        // true shows the loader and false hides it through the same indicator that showHubContent
        // hides.
        if (loading) view?.showLoading() else view?.hideLoadingIndicator()
    }
}
