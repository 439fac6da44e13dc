/*
 * Builds a live stream of episode view states for one season, or for every season, of the series
 * described by seriesPage. The series fetch and the channel lookup each run once and are paired
 * with zip. Their result is then joined with the recording-playing and progress streams, so the
 * episode list is rebuilt from the same fetched response each time either stream emits. Each
 * program becomes an episode view state through the series hub, and the page's recordingsOnly flag
 * decides which programs are kept.
 */
package com.lanvonex.core.component.hub.series.season

import io.reactivex.Observable
import io.reactivex.Single
import com.lanvonex.core.component.hub.series.SeasonEpisodesViewState
import com.lanvonex.core.component.hub.series.SeriesPage
import com.lanvonex.core.component.hub.series.SeriesHub
import com.lanvonex.core.component.hub.series.SeriesRepository
import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.component.hub.teaser.collection.RecordingTeaserProvider
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.service.response.SeriesResponse
import progress.ProgramProgress
import injection.CollectionState
import injection.CurrentFilterings
import factory.Channel2
import factory.ChannelsDataSource

/**
 * seriesPage supplies the series id, channel id and recordingsOnly flag for every fetch and
 * filter, so one loader serves one series page.
 */
class SeasonLoader(
    private val seriesPage: SeriesPage,
    private val seriesZapiDataSource: SeriesRepository,
    private val seriesViewStateFactory: SeriesHub,
    private val channelsDataSource: ChannelsDataSource,
    private val isRecordingPlayingDataSource: RecordingTeaserProvider,
    private val progressRepository: ProgressRepository
) {
    /**
     * The two branches differ only in the season argument, null versus seasonNo, and the final
     * flag, true versus false; the requested number is carried into the resulting view state
     * unchanged.
     */
    fun loadSeason(seasonNo: Int, sorting: String?): Observable<SeasonEpisodesViewState> {
        // A season number of -1 requests the episodes of all seasons
        return if (seasonNo == -1) {
            val singleAll = seriesZapiDataSource.fetchSeries(
                seriesPage.seriesId,
                seriesPage.cid,
                seriesPage.recordingsOnly,
                null,
                sorting,
                true
            )
            createSeasonSingle(singleAll, -1)
        } else {
            val singleSeason = seriesZapiDataSource.fetchSeries(
                seriesPage.seriesId,
                seriesPage.cid,
                seriesPage.recordingsOnly,
                seasonNo,
                sorting,
                false
            )
            createSeasonSingle(singleSeason, seasonNo)
        }
    }

    /**
     * If either the series fetch or the channel lookup fails, zip fails and the returned
     * observable ends with that error.
     */
    private fun createSeasonSingle(single: Single<SeriesResponse>, seasonNo: Int): Observable<SeasonEpisodesViewState> {
        return single
            .zipWith(
                channelsDataSource.getChannelData(seriesPage.cid)
            ) { seriesResponse, channelData ->
                Pair(seriesResponse, channelData)
            }.flatMapObservable { (seriesResponse, channelData) ->
                Observable.combineLatest(
                    isRecordingPlayingDataSource.getRecordingPlayingStates(),
                    progressRepository.getProgressForAllShows()
                ) { isRecordingPlaying, programProgress ->
                    SeriesRecordingData(
                        seriesResponse,
                        channelData,
                        isRecordingPlaying,
                        programProgress
                    )
                }
            }.map { (seriesResponse, channelData, isRecordingPlayingList, programProgresses) ->
                val series = seriesResponse.getSeries()
                val episodes = series.getPrograms().mapNotNull { program ->
                    val programProgress = programProgresses.find { it.showId == program.getProgramId() }
                    val isRecordingPlaying = isRecordingPlayingList.find { it.recordingInfo.programId == program.getProgramId() }
                    // With recordingsOnly set, only programs that have a playing-state entry are
                    // kept; for example, 5 programs with 2 matches yield 2 episodes, and otherwise
                    // all 5 are kept.
                    val viewState = if (!seriesPage.recordingsOnly || isRecordingPlaying != null) {
                        // The start time is given in seconds and passed on multiplied by 1000, so
                        // 90 becomes 90000.
                        seriesViewStateFactory.createEpisodeViewState(
                            series.getCid(),
                            program.getSeason(),
                            program.getEpisode(),
                            program.getTitle() ?: "",
                            program.getEpisodeTitle() ?: "",
                            program.getDescription(),
                            program.getImageToken(),
                            series.getAvailableEpisodes(),
                            program.getContinueWatching(),
                            program.getStartInSeconds() * 1000,
                            channelData,
                            series.getSeriesRecordingActive(),
                            program.toProgramInfo(),
                            isRecordingPlaying,
                            programProgress
                        )
                    } else {
                        null
                    }
                    viewState
                }
                // The manage-recordings flag is true only when the series allows it and the page
                // is recordings-only.
                val collectionState = CollectionState(
                    emptyList(),
                    CurrentFilterings(),
                    series.getSortings(),
                    series.getCurrentSorting(),
                    series.getDisplayManageRecordings() && seriesPage.recordingsOnly,
                    series.getTotalEpisodes()
                )
                // seasonNo is -1 here when all seasons were requested.
                SeasonEpisodesViewState(seasonNo, episodes, collectionState)
            }
    }

    /**
     * Holds the four combined values so the map step can destructure them by position.
     */
    data class SeriesRecordingData(
        val seriesResponse: SeriesResponse,
        val channelData: Channel2,
        val isRecordingPlayingList: List<IsRecordingPlaying>,
        val programProgresses: List<ProgramProgress>
    )
}
