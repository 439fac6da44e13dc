package com.lanvonex.core.component.hub.series;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SeriesModuleFactory implements Factory<SeriesPage> {
  private final SeriesModule module;

  public SeriesModuleFactory(SeriesModule module) {
    this.module = module;
  }

  public static SeriesModuleFactory create(SeriesModule module) {
    return new SeriesModuleFactory(module);
  }

  /**
   * The module result is passed through Preconditions.checkNotNullFromProvides before it is returned, so a SeriesPage instance
   * always comes from the module's seriesPage.
   */
  public static SeriesPage provideInstance(SeriesModule module) {
    return Preconditions.checkNotNullFromProvides(module.getSeriesPage());
  }

  @Override
  public SeriesPage get() {
    return provideInstance(module);
  }
}
