/*
 * Builds series-recording queries from teasers and streams whether series recording is active for
 * them, starting with an empty list. TV series teasers take cid and series id from their
 * SeriesTeasable. Every other teaser type takes them from programBaseInfo.
 */
package com.lanvonex.core.component.hub.teaser.collection

import io.reactivex.Observable
import com.lanvonex.core.model.SeriesTeasable
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.Teaser
import recording.usecase.IsSeriesRecordingActive
import recording.usecase.SeriesRecordingActiveDataModel
import recording.usecase.SeriesRecordingActiveUseCase

class SeriesRecordingStatusLoader(
    private val isSeriesRecordingActiveUseCase: SeriesRecordingActiveUseCase,
) {

    private fun toSeriesRecordingQuery(teaser: Teaser): SeriesRecordingActiveDataModel? {
        // Teasers without a teasable id yield no query.
        val ownerTeasableId: String = teaser.teasableId ?: return null

        when (teaser.teasableType) {
            TeasableType.TV_SERIES -> {
                // A TV_SERIES teaser whose teasable is not a SeriesTeasable is skipped.
                val teasable = teaser.teasable as? SeriesTeasable ?: return null
                return SeriesRecordingActiveDataModel(
                    teasableId = ownerTeasableId,
                    cid = teasable.cid,
                    seriesId = teasable.seriesId,
                )
            }

            else -> {
                // cid and seriesId stay null when programBaseInfo is missing, but the query is
                // still sent.
                return SeriesRecordingActiveDataModel(
                    teasableId = ownerTeasableId,
                    cid = teaser.programBaseInfo?.cid,
                    seriesId = teaser.programBaseInfo?.seriesId,
                )
            }
        }
    }

    fun observeSeriesRecordingActive(
        teasers: List<Teaser>,
    ): Observable<List<IsSeriesRecordingActive>> {
        // Skipped teasers are dropped, so the query list may be shorter than the teaser list and
        // does not line up with it by index.
        val seriesRecordingQuery = teasers.mapNotNull(::toSeriesRecordingQuery)

        // startWith makes subscribers see an empty result before the use case answers.
        return isSeriesRecordingActiveUseCase
            .observeSeriesRecordingActiveList(seriesRecordingQuery)
            .startWith(emptyList<IsSeriesRecordingActive>())
    }
}
