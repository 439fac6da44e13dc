package com.lanvonex.core.dagger.application;

import com.lanvonex.core.pin.PinRepository;
import pin.PinApi;

/**
 * Supplies PinRepository from ApplicationModule.providePinRepository, which is given the PinApi.
 */
public final class PinRepositoryFactory implements vj.e_2<PinRepository> {
  private final ApplicationModule module;

  private final ql.a_2<PinApi> pinApiProvider;

  public PinRepositoryFactory(ApplicationModule module, ql.a_2<PinApi> pinApiProvider) {
    this.module = module;
    this.pinApiProvider = pinApiProvider;
  }

  public static PinRepositoryFactory create(ApplicationModule module, ql.a_2<PinApi> pinApiProvider) {
    return new PinRepositoryFactory(module, pinApiProvider);
  }

  public static PinRepository provideInstance(ApplicationModule module, PinApi pinApi) {
    return vj.h_2.e(module.providePinRepository(pinApi));
  }

  @Override
  public PinRepository get() {
    // Resolves the PinApi provider on each call, so the result depends on that provider's scope.
    return provideInstance(module, pinApiProvider.get());
  }
}
