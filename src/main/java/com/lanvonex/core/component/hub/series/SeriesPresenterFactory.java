package com.lanvonex.core.component.hub.series;

import factory.ChannelsDataSource;
import ql.a_2;
import vj.e_2;
import vj.h_2;

/**
 * Produces a SeriesInfoLoader, not a presenter; the module decides the concrete type and this
 * factory only supplies its three dependencies.
 */
public final class SeriesPresenterFactory implements e_2<SeriesInfoLoader> {
  private final SeriesModule module;
  private final a_2<SeriesRepository> seriesRepository;
  private final a_2<SeriesHub> seriesHub;
  private final a_2<ChannelsDataSource> resourceProvider;

  public SeriesPresenterFactory(
      SeriesModule module,
      a_2<SeriesRepository> seriesRepository,
      a_2<SeriesHub> seriesHub,
      a_2<ChannelsDataSource> resourceProvider) {
    this.module = module;
    this.seriesRepository = seriesRepository;
    this.seriesHub = seriesHub;
    this.resourceProvider = resourceProvider;
  }

  public static SeriesPresenterFactory create(
      SeriesModule module,
      a_2<SeriesRepository> seriesRepository,
      a_2<SeriesHub> seriesHub,
      a_2<ChannelsDataSource> resourceProvider) {
    return new SeriesPresenterFactory(module, seriesRepository, seriesHub, resourceProvider);
  }

  /**
   * The module method's result is passed through h_2.e, as in the other module factories, before
   * reaching callers.
   */
  public static SeriesInfoLoader provideInstance(
      SeriesModule module,
      SeriesRepository seriesRepository,
      SeriesHub seriesHub,
      ChannelsDataSource resourceProvider) {
    return h_2.e(
        module.provideSeriesInfoLoader(seriesRepository, seriesHub, resourceProvider));
  }

  @Override
  public SeriesInfoLoader get() {
    // Each get() resolves fresh provider values, so the loader sees whatever instances those
    // providers hand out at that moment.
    return provideInstance(
        module, seriesRepository.get(), seriesHub.get(), resourceProvider.get());
  }
}
