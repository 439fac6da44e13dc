package com.lanvonex.core.dagger.application;

import timing.CurrentTimeCalculator;

/**
 * Supplies CurrentTimeCalculator from MediaInfoModule.provideCurrentTimeCalculator.
 */
public final class CurrentTimeCalculatorFactory implements vj.e_2<CurrentTimeCalculator> {
  private final MediaInfoModule module;

  public CurrentTimeCalculatorFactory(MediaInfoModule module) {
    this.module = module;
  }

  public static CurrentTimeCalculatorFactory create(MediaInfoModule module) {
    return new CurrentTimeCalculatorFactory(module);
  }

  /**
   * Only the module is needed. BuildMediaLoadRequestDataUseCaseFactory consumes this output.
   */
  public static CurrentTimeCalculator provideInstance(MediaInfoModule module) {
    return vj.h_2.e(module.provideCurrentTimeCalculator());
  }

  @Override
  public CurrentTimeCalculator get() {
    return provideInstance(module);
  }
}
