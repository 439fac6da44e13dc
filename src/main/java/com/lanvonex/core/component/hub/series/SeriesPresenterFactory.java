/*
 * Supplies a SeriesInfoLoader by having SeriesModule.createInteractor combine a SeriesRepository,
 * a SeriesHub and a ChannelsDataSource. The module is held as a plain object, while the three
 * collaborators come from providers. Each get() therefore resolves the collaborators anew but
 * always calls the same module instance.
 */
package com.lanvonex.core.component.hub.series;

import factory.ChannelsDataSource;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SeriesPresenterFactory implements Factory<SeriesInfoLoader> {
  /**
   * This field is stored directly, not through a Provider, so every loader this factory returns is
   * produced by this one module instance.
   */
  private final SeriesModule module;
  private final Provider<SeriesRepository> seriesRepository;
  private final Provider<SeriesHub> seriesHub;
  private final Provider<ChannelsDataSource> resourceProvider;

  public SeriesPresenterFactory(
      SeriesModule module,
      Provider<SeriesRepository> seriesRepository,
      Provider<SeriesHub> seriesHub,
      Provider<ChannelsDataSource> resourceProvider) {
    this.module = module;
    this.seriesRepository = seriesRepository;
    this.seriesHub = seriesHub;
    this.resourceProvider = resourceProvider;
  }

  public static SeriesPresenterFactory create(
      SeriesModule module,
      Provider<SeriesRepository> seriesRepository,
      Provider<SeriesHub> seriesHub,
      Provider<ChannelsDataSource> resourceProvider) {
    return new SeriesPresenterFactory(module, seriesRepository, seriesHub, resourceProvider);
  }

  /**
   * The module method's result is passed through Preconditions.checkNotNullFromProvides, as in the other module factories, before
   * reaching callers.
   */
  public static SeriesInfoLoader provideInstance(
      SeriesModule module,
      SeriesRepository seriesRepository,
      SeriesHub seriesHub,
      ChannelsDataSource resourceProvider) {
    return Preconditions.checkNotNullFromProvides(
        module.createInteractor(seriesRepository, seriesHub, resourceProvider));
  }

  @Override
  public SeriesInfoLoader get() {
    // The three providers are resolved in argument order before createInteractor runs.
    return provideInstance(
        module, seriesRepository.get(), seriesHub.get(), resourceProvider.get());
  }
}
