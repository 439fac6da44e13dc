/*
 * Supplies BuildMediaLoadRequestDataUseCase by passing a CurrentTimeCalculator to
 * MediaInfoModule.provideMediaTimeTracker. get() first pulls the calculator from its provider, and
 * then provideInstance calls the module and rejects a null result.
 */
package com.lanvonex.core.dagger.application;

import mediarequest.BuildMediaLoadRequestDataUseCase;
import mediatime.CurrentTimeCalculator;

public final class BuildMediaLoadRequestDataUseCaseFactory implements dagger.internal.Factory<BuildMediaLoadRequestDataUseCase> {
  private final MediaInfoModule module;

  private final javax.inject.Provider<CurrentTimeCalculator> currentTimeCalculatorProvider;

  public BuildMediaLoadRequestDataUseCaseFactory(MediaInfoModule module,
      javax.inject.Provider<CurrentTimeCalculator> currentTimeCalculatorProvider) {
    this.module = module;
    this.currentTimeCalculatorProvider = currentTimeCalculatorProvider;
  }

  public static BuildMediaLoadRequestDataUseCaseFactory create(MediaInfoModule module,
      javax.inject.Provider<CurrentTimeCalculator> currentTimeCalculatorProvider) {
    return new BuildMediaLoadRequestDataUseCaseFactory(module, currentTimeCalculatorProvider);
  }

  public static BuildMediaLoadRequestDataUseCase provideInstance(MediaInfoModule module,
      CurrentTimeCalculator currentTimeCalculator) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMediaTimeTracker(currentTimeCalculator));
  }

  @Override
  public BuildMediaLoadRequestDataUseCase get() {
    // The calculator is fetched on every call, so whether the use case shares a calculator with
    // other consumers depends on how that provider is bound, not on this factory.
    return provideInstance(module, currentTimeCalculatorProvider.get());
  }
}
