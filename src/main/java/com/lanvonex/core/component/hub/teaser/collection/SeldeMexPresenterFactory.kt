package com.lanvonex.core.component.hub.teaser.collection

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import com.lanvonex.core.model.TeasableType
import factory.ChannelsDataSource
import featureflags.FeatureFlagManager
import teaser.factory.ProviderTeaserFactory
import teaser.factory.TeaserModelFactory

/**
 * Builds the presenter of one teaser collection with a repository of its own, so each lane or
 * drill-down pages, filters and sorts independently.
 */
class SeldeMexPresenterFactory internal constructor(
    private val seldeMexFetcher: SeldeMexFetcher,
    private val teaserModelFactory: TeaserModelFactory,
    private val channelsDataSource: ChannelsDataSource,
    private val recordingTeaserProvider: RecordingTeaserProvider,
    private val seriesRecordingStatusLoader: SeriesRecordingStatusLoader,
    private val vodStatusRepository: VodStatusRepository,
    private val progressRepository: ProgressRepository,
    private val localRecordingRepository: LocalRecordingRepository,
    private val localRecordingTeaserMapper: LocalRecordingTeaserMapper,
    private val providerTeaserFactory: ProviderTeaserFactory,
    private val featureFlagManager: FeatureFlagManager,
    private val titleProcessor: SeldeMexTitleProcessor
) {

    /** A lane of the hub: [perPage] teasers a page. */
    fun createPresenter(collectionId: String, perPage: Int, handleLiveStreamHeader: Boolean): SeldeMexPresenter =
        create(collectionId, perPage, providerTeaserEnabled = handleLiveStreamHeader)

    /** A collection on its own screen, paged by the grid's page size. */
    fun createPresenter(collectionId: String, collectionType: TeasableType, handleLiveStreamHeader: Boolean): SeldeMexPresenter =
        create(collectionId, GRID_PAGE_SIZE, providerTeaserEnabled = handleLiveStreamHeader)

    private fun create(collectionId: String, perPage: Int, providerTeaserEnabled: Boolean) = SeldeMexPresenter(
        collectionId,
        SeldeMexRepository(
            collectionId,
            perPage,
            seldeMexFetcher,
            teaserModelFactory,
            channelsDataSource,
            recordingTeaserProvider,
            seriesRecordingStatusLoader,
            vodStatusRepository,
            progressRepository,
            providerTeaserEnabled,
            false,
            localRecordingRepository,
            localRecordingTeaserMapper,
            providerTeaserFactory,
            featureFlagManager
        ),
        titleProcessor
    )

    private companion object {
        const val GRID_PAGE_SIZE = 24
    }
}
