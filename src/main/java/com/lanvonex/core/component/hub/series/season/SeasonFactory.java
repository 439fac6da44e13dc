/*
 * Builds SeriesSeasonPresenter objects from six providers: the SeriesPage, a SeasonLoader, a
 * TrackingDispatcher, a SeriesRecordingActiveUseCase, a BatchRemoveRecordingsUseCase and a
 * RecordingSelection. SeasonLoader is the type that SeasonHubFactory builds, and that factory also
 * takes a SeriesPage, so the presenter and its loader each receive a SeriesPage from their own
 * provider. get() resolves all six providers in field order and passes them to newInstance(),
 * which forwards them positionally to the presenter constructor.
 */
package com.lanvonex.core.component.hub.series.season;

import com.lanvonex.core.component.hub.recordingusecase.BatchRemoveRecordingsUseCase;
import com.lanvonex.core.component.hub.series.SeriesPage;
import com.lanvonex.core.tracking.TrackingDispatcher;

import injection.RecordingSelection;
import recording.usecase.SeriesRecordingActiveUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SeasonFactory implements Factory<SeriesSeasonPresenter> {
  /**
   * The presenter and its SeasonLoader share one SeriesPage only if this provider and the one
   * given to SeasonHubFactory return the same instance.
   */
  private final Provider<SeriesPage> series;
  private final Provider<SeasonLoader> seasonHub;
  private final Provider<TrackingDispatcher> trackingService;
  private final Provider<SeriesRecordingActiveUseCase> episodeRepository;
  private final Provider<BatchRemoveRecordingsUseCase> recordingUseCase;
  private final Provider<RecordingSelection> watchlist;

  public SeasonFactory(
      Provider<SeriesPage> series,
      Provider<SeasonLoader> seasonHub,
      Provider<TrackingDispatcher> trackingService,
      Provider<SeriesRecordingActiveUseCase> episodeRepository,
      Provider<BatchRemoveRecordingsUseCase> recordingUseCase,
      Provider<RecordingSelection> watchlist) {
    this.series = series;
    this.seasonHub = seasonHub;
    this.trackingService = trackingService;
    this.episodeRepository = episodeRepository;
    this.recordingUseCase = recordingUseCase;
    this.watchlist = watchlist;
  }

  public static SeasonFactory create(
      Provider<SeriesPage> series,
      Provider<SeasonLoader> seasonHub,
      Provider<TrackingDispatcher> trackingService,
      Provider<SeriesRecordingActiveUseCase> episodeRepository,
      Provider<BatchRemoveRecordingsUseCase> recordingUseCase,
      Provider<RecordingSelection> watchlist) {
    return new SeasonFactory(
        series, seasonHub, trackingService, episodeRepository, recordingUseCase, watchlist);
  }

  public static SeriesSeasonPresenter newInstance(
      SeriesPage series,
      SeasonLoader seasonHub,
      TrackingDispatcher trackingService,
      SeriesRecordingActiveUseCase episodeRepository,
      BatchRemoveRecordingsUseCase recordingUseCase,
      RecordingSelection watchlist) {
    return new SeriesSeasonPresenter(
        series, seasonHub, trackingService, episodeRepository, recordingUseCase, watchlist);
  }

  @Override
  public SeriesSeasonPresenter get() {
    // Each call makes a new presenter and calls every provider again, including seasonHub. With an
    // unscoped SeasonLoader provider, each presenter therefore gets its own loader.
    return newInstance(
        series.get(),
        seasonHub.get(),
        trackingService.get(),
        episodeRepository.get(),
        recordingUseCase.get(),
        watchlist.get());
  }
}
