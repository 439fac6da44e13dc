package com.lanvonex.core.component.hub.teaser.collection

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import factory.ChannelsDataSource
import featureflags.FeatureFlagManager
import teaser.factory.ProviderTeaserFactory
import teaser.factory.TeaserModelFactory

/**
 * Builds a new repository for each teaser collection, so every lane, drill-down or marquee pages,
 * filters and sorts on its own.
 */
class SeldeMexRepositoryFactory(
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
) {

    /** [perPage] teasers a page; provider teasers only where [providerTeaserEnabled]. */
    fun createRepository(seldeMexId: String, perPage: Int, providerTeaserEnabled: Boolean): SeldeMexRepository =
        SeldeMexRepository(
            seldeMexId,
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
        )
}
