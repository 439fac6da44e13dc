/*
 * Supplies PinRepository by passing a PinApi to ApplicationModule.providePinRepository; get()
 * resolves the API from its provider on every call, and provideInstance turns a null repository
 * into an exception.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.pin.PinRepository;
import pin.PinApi;

public final class PinRepositoryFactory implements dagger.internal.Factory<PinRepository> {
  private final ApplicationModule module;

  private final javax.inject.Provider<PinApi> pinApiProvider;

  public PinRepositoryFactory(ApplicationModule module, javax.inject.Provider<PinApi> pinApiProvider) {
    this.module = module;
    this.pinApiProvider = pinApiProvider;
  }

  public static PinRepositoryFactory create(ApplicationModule module, javax.inject.Provider<PinApi> pinApiProvider) {
    return new PinRepositoryFactory(module, pinApiProvider);
  }

  public static PinRepository provideInstance(ApplicationModule module, PinApi pinApi) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePinRepository(pinApi));
  }

  @Override
  public PinRepository get() {
    // Nothing is reused between calls, so two get() calls make two module calls.
    return provideInstance(module, pinApiProvider.get());
  }
}
