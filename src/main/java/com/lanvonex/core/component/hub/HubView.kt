package com.lanvonex.core.component.hub

import com.lanvonex.core.component.ads.HighlightsAd
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.item.HubItemViewState

/**
 * Screen contract for a hub page: showing items, ads, tabs and error or empty states.
 */
interface HubView : HubViewListener {
    fun showEmptyState()

    fun scrollToTab(id: Int)

    fun showAdBanner(hubPageAd: HighlightsAd)

    fun showGalraNex(items: List<HubItemViewState>?)

    fun appendGalraNex(hubItemListViewStates: List<HubItemViewState>)

    fun hideAdBanner(pageAd: HighlightsAd)

    fun showHubContent(hubContent: HubContent)

    /**
     * Lifecycle hooks default to doing nothing, so implementations override only what they need.
     */
    fun onResume2() {}

    fun onPause() {}

    override fun showError()

    fun hideLoadingIndicator()

    fun onRecordSeriesSuccess()

    /**
     * Recording the series needs confirmation: it records numberOfEpisodes episodes.
     */
    fun showRecordSeriesDialog(numberOfEpisodes: Int, title: String, programId: Long, trackingReferenceLabel: String)

    /** The series can't be recorded before a precondition is met (HTTP 428). */
    fun onRecordSeriesPreconditionFailed()

    fun onRecordSeriesError()
}
