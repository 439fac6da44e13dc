/*
 * Hands Dagger a new GetTimeShiftWatchIntentUseCase on every get call; the use case needs no
 * dependencies, so the factory itself holds no state.
 */
package com.lanvonex.core.model.watchintent.usecase;

import dagger.internal.Factory;

public final class GetTimeShiftWatchIntentUseCase_Factory implements Factory<GetTimeShiftWatchIntentUseCase> {
  @Override
  public GetTimeShiftWatchIntentUseCase get() {
    return newInstance();
  }

  /**
   * Every call returns the same factory instance, which works because the factory holds no state.
   */
  public static GetTimeShiftWatchIntentUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetTimeShiftWatchIntentUseCase newInstance() {
    return new GetTimeShiftWatchIntentUseCase();
  }

  private static final class InstanceHolder {
    private static final GetTimeShiftWatchIntentUseCase_Factory INSTANCE = new GetTimeShiftWatchIntentUseCase_Factory();
  }
}
