package com.lanvonex.core.component.hub.series.season;

import com.lanvonex.core.component.hub.series.SeriesData;
import com.lanvonex.core.component.hub.series.SeriesHub;
import com.lanvonex.core.component.hub.series.SeriesRepository;
import com.lanvonex.core.component.hub.teaser.collection.RecordingTeaserProvider;
import com.lanvonex.core.component.progress.repository.ProgressRepository;

import factory.ChannelsDataSource;
import ql.a_2;
import vj.e_2;

/**
 * Builds the SeasonLoader that SeasonFactory feeds into SeriesSeasonPresenter; it depends on
 * SeriesHub and SeriesRepository, both built by factories in the series package.
 */
public final class SeasonHubFactory implements e_2<SeasonLoader> {
  private final a_2<SeriesData> series;
  private final a_2<SeriesRepository> seriesRepository;
  private final a_2<SeriesHub> seriesHub;
  private final a_2<ChannelsDataSource> resourceProvider;
  private final a_2<RecordingTeaserProvider> seldeMex;
  private final a_2<ProgressRepository> progressRepository;

  public SeasonHubFactory(
      a_2<SeriesData> series,
      a_2<SeriesRepository> seriesRepository,
      a_2<SeriesHub> seriesHub,
      a_2<ChannelsDataSource> resourceProvider,
      a_2<RecordingTeaserProvider> seldeMex,
      a_2<ProgressRepository> progressRepository) {
    this.series = series;
    this.seriesRepository = seriesRepository;
    this.seriesHub = seriesHub;
    this.resourceProvider = resourceProvider;
    this.seldeMex = seldeMex;
    this.progressRepository = progressRepository;
  }

  public static SeasonHubFactory create(
      a_2<SeriesData> series,
      a_2<SeriesRepository> seriesRepository,
      a_2<SeriesHub> seriesHub,
      a_2<ChannelsDataSource> resourceProvider,
      a_2<RecordingTeaserProvider> seldeMex,
      a_2<ProgressRepository> progressRepository) {
    return new SeasonHubFactory(
        series, seriesRepository, seriesHub, resourceProvider, seldeMex, progressRepository);
  }

  /**
   * Order must match the SeasonLoader constructor; seldeMex is the RecordingTeaserProvider
   * from SeldeMexFactory and progressRepository supplies ProgressRepository.
   */
  public static SeasonLoader newInstance(
      SeriesData series,
      SeriesRepository seriesRepository,
      SeriesHub seriesHub,
      ChannelsDataSource resourceProvider,
      RecordingTeaserProvider seldeMex,
      ProgressRepository progressRepository) {
    return new SeasonLoader(
        series,
        seriesRepository,
        seriesHub,
        resourceProvider,
        seldeMex,
        progressRepository);
  }

  @Override
  public SeasonLoader get() {
    // A new SeasonLoader is made per call; any sharing of SeriesData or the repository relies on
    // how those providers are scoped.
    return newInstance(
        series.get(),
        seriesRepository.get(),
        seriesHub.get(),
        resourceProvider.get(),
        seldeMex.get(),
        progressRepository.get());
  }
}
