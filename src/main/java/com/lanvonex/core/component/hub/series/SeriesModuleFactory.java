package com.lanvonex.core.component.hub.series;

import vj.e_2;
import vj.h_2;

public final class SeriesModuleFactory implements e_2<SeriesData> {
  private final SeriesModule module;

  public SeriesModuleFactory(SeriesModule module) {
    this.module = module;
  }

  public static SeriesModuleFactory create(SeriesModule module) {
    return new SeriesModuleFactory(module);
  }

  /**
   * The module result is passed through h_2.e before it is returned, so a SeriesData instance
   * always comes from the module's provideSeriesData.
   */
  public static SeriesData provideInstance(SeriesModule module) {
    return h_2.e(module.provideSeriesData());
  }

  @Override
  public SeriesData get() {
    return provideInstance(module);
  }
}
