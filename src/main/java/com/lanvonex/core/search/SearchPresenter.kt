/*
 * Drives the search screen by running query or series-id lookups through the SearchCoordinator,
 * handing results to the attached SearchView on the main thread, and routing a tapped result to
 * the matching view call. Before attachView and after detachView, every view update is skipped
 * through the null view. At most one request is live, because each new one disposes the previous
 * subscription first.
 */
package com.lanvonex.core.search

import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import io.reactivex.disposables.Disposable
import app.tracking.events.PageOpenEvent
import results.ChannelLabel
import results.EmptyLabel
import results.ExternalLabel
import results.ProgramLabel
import results.RecordingLabel
import results.SearchResultItem
import results.TagLabel
import results.TopicLabel
import results.VodMovieLabel
import results.VodSeriesLabel
import schedulers.SchedulerProvider
import tracker.ZTracker

class SearchPresenter(
    private val searchUseCase: SearchCoordinator,
    private val trackingHelper: TrackingDispatcher,
    private val zTracker: ZTracker
) {
    private var view: SearchView? = null
    /**
     * Holds the one running request; it is disposed before each replacement, on a blank query and
     * on detach.
     */
    private var disposable: Disposable? = null

    fun attachView(view: SearchView) {
        this.view = view
    }

    fun loadTvSeries(tvSeriesId: String): Boolean {
        view?.hideContent()

        if (disposable != null) {
            disposable?.dispose()
        }

        val movieByIdObservable = searchUseCase.search(SearchCoordinator.SearchRequest.SearchBySeriesId(tvSeriesId))
            .observeOn(SchedulerProvider.mainThread())
        // showLoading runs just before showResults or showError, on success and failure alike, so
        // the loading state changes only when the answer arrives.
        disposable = movieByIdObservable.subscribe({ result ->
            view?.showLoading()
            view?.showResults(result)
        }, { throwable ->
            view?.showLoading()
            view?.showError()
        })

        return true
    }

    fun search(
        query: String,
        config: SearchTypeSet = SearchTypeSet.all
    ): Boolean {
        // A blank query starts no request and cancels any running request, so its result cannot
        // arrive.
        if (query.isBlank()) {
            disposable?.dispose()
            view?.showEmptyQuery()
            return true
        }

        view?.hideContent()

        if (disposable != null) {
            disposable?.dispose()
        }

        val searchQueryObservable = searchUseCase.search(SearchCoordinator.SearchRequest.SearchByQuery(query, config))
            .observeOn(SchedulerProvider.mainThread())
            .doOnSuccess { searchResult ->
                if (searchResult != SearchResult.empty) {
                    // SearchResult does not override equals, so this is an identity check. Only
                    // the shared empty instance skips tracking, while a Builder result with every
                    // list empty is still tracked.
                    trackingHelper.trackScreenView(Tracking.Screen.SEARCH, query)
                }
            }
        disposable = searchQueryObservable.subscribe({ result ->
            view?.showLoading()
            view?.showResults(result)
        }, { throwable ->
            view?.showLoading()
            view?.showError()
        })

        return true
    }

    fun trackScreenView() {
        // Page-open tracking goes to zTracker, separate from the screen view that search sends
        // through trackingHelper.
        zTracker.track(PageOpenEvent.SearchPage)
    }


    /**
     * Each label subtype maps to its own view call, EmptyLabel does nothing, and with no view
     * attached nothing happens.
     */
    fun handleSearchResult(searchResult: SearchResultItem) {
        when (val label = searchResult.label) {
            is ProgramLabel -> view?.showProgram(label.programInfo)
            is RecordingLabel -> view?.showRecording(label.recordingInfo)
            is TopicLabel -> view?.showTopic(label.topic)
            is TagLabel -> view?.showTagSuggestion(label.tagName, label.tagId)
            is VodMovieLabel -> view?.showVodMovie(label.vodMovie)
            is VodSeriesLabel -> view?.showVodSeries(label.vodSeries)
            is ChannelLabel -> view?.showChannel(label.channelId)
            is ExternalLabel -> view?.showExternalItem(label.externalAppData)
            is EmptyLabel -> {
                // intended to do nothing
            }
        }
    }

    /**
     * Disposing first keeps a late result from reaching a view that is being released.
     */
    fun detachView() {
        if (disposable != null) {
            disposable?.dispose()
        }
        view = null
    }
}
