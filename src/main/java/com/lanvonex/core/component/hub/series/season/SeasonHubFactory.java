/*
 * Assembles a SeasonLoader from the series page, the series data sources, a
 * RecordingTeaserProvider and a ProgressRepository. Several of these are types that other
 * factories here produce: SeriesRepository comes from SeriesServiceFactory and SeriesHub from
 * SeriesHubFactory. When those factories back the providers, building one loader also runs their
 * provider chains. The constructor and create() just keep the six providers, and get() resolves
 * them in field order and hands them to newInstance().
 */
package com.lanvonex.core.component.hub.series.season;

import com.lanvonex.core.component.hub.series.SeriesPage;
import com.lanvonex.core.component.hub.series.SeriesHub;
import com.lanvonex.core.component.hub.series.SeriesRepository;
import com.lanvonex.core.component.hub.teaser.collection.RecordingTeaserProvider;
import com.lanvonex.core.component.progress.repository.ProgressRepository;

import factory.ChannelsDataSource;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SeasonHubFactory implements Factory<SeasonLoader> {
  /**
   * All six fields are providers, so no dependency is resolved until get() runs. A failure in any
   * of them therefore surfaces there rather than when the factory is constructed.
   */
  private final Provider<SeriesPage> series;
  private final Provider<SeriesRepository> seriesRepository;
  private final Provider<SeriesHub> seriesHub;
  private final Provider<ChannelsDataSource> resourceProvider;
  private final Provider<RecordingTeaserProvider> seldeMex;
  private final Provider<ProgressRepository> progressRepository;

  public SeasonHubFactory(
      Provider<SeriesPage> series,
      Provider<SeriesRepository> seriesRepository,
      Provider<SeriesHub> seriesHub,
      Provider<ChannelsDataSource> resourceProvider,
      Provider<RecordingTeaserProvider> seldeMex,
      Provider<ProgressRepository> progressRepository) {
    this.series = series;
    this.seriesRepository = seriesRepository;
    this.seriesHub = seriesHub;
    this.resourceProvider = resourceProvider;
    this.seldeMex = seldeMex;
    this.progressRepository = progressRepository;
  }

  /**
   * This works the same as the constructor, and no provider is checked for null here.
   */
  public static SeasonHubFactory create(
      Provider<SeriesPage> series,
      Provider<SeriesRepository> seriesRepository,
      Provider<SeriesHub> seriesHub,
      Provider<ChannelsDataSource> resourceProvider,
      Provider<RecordingTeaserProvider> seldeMex,
      Provider<ProgressRepository> progressRepository) {
    return new SeasonHubFactory(
        series, seriesRepository, seriesHub, resourceProvider, seldeMex, progressRepository);
  }

  /**
   * Order must match the SeasonLoader constructor; seldeMex is the RecordingTeaserProvider
   * from SeldeMexFactory and progressRepository supplies ProgressRepository.
   */
  public static SeasonLoader newInstance(
      SeriesPage series,
      SeriesRepository seriesRepository,
      SeriesHub seriesHub,
      ChannelsDataSource resourceProvider,
      RecordingTeaserProvider seldeMex,
      ProgressRepository progressRepository) {
    // The arguments go straight to the constructor with no transformation or null check.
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
    // A new SeasonLoader is made per call; any sharing of SeriesPage or the repository relies on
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
