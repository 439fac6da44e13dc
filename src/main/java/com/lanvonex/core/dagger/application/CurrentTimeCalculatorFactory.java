/*
 * Supplies the CurrentTimeCalculator that MediaInfoModule.provideCurrentTimeCalculator returns;
 * BuildMediaLoadRequestDataUseCaseFactory requests this same calculator type. Each get() here
 * calls the module again and rejects null.
 */
package com.lanvonex.core.dagger.application;

import mediatime.CurrentTimeCalculator;

public final class CurrentTimeCalculatorFactory implements dagger.internal.Factory<CurrentTimeCalculator> {
  private final MediaInfoModule module;

  public CurrentTimeCalculatorFactory(MediaInfoModule module) {
    this.module = module;
  }

  public static CurrentTimeCalculatorFactory create(MediaInfoModule module) {
    return new CurrentTimeCalculatorFactory(module);
  }

  public static CurrentTimeCalculator provideInstance(MediaInfoModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCurrentTimeCalculator());
  }

  @Override
  public CurrentTimeCalculator get() {
    return provideInstance(module);
  }
}
