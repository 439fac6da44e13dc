/*
 * Hands Dagger a new GetLiveWatchIntentUseCase on every get call, since the use case needs no
 * dependencies.
 */
package com.lanvonex.core.model.watchintent.usecase;

import dagger.internal.Factory;

public final class GetLiveWatchIntentUseCase_Factory implements Factory<GetLiveWatchIntentUseCase> {
  @Override
  public GetLiveWatchIntentUseCase get() {
    return newInstance();
  }

  public static GetLiveWatchIntentUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetLiveWatchIntentUseCase newInstance() {
    return new GetLiveWatchIntentUseCase();
  }

  /**
   * Holder defers building the shared factory until create first touches it, and JVM class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final GetLiveWatchIntentUseCase_Factory INSTANCE = new GetLiveWatchIntentUseCase_Factory();
  }
}
