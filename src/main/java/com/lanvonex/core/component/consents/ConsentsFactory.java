/*
 * Builds ConsentManager instances from a ZapiService2 and an EvsaNoManager, both held as
 * providers. get() resolves the two providers and newInstance passes the service first and the
 * manager second to a new ConsentManager, so each call yields a separate manager.
 */
package com.lanvonex.core.component.consents;

import com.lanvonex.core.service.retrofit.ZapiService2;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.evsano.EvsaNoManager;

public final class ConsentsFactory implements Factory<ConsentManager> {
  private final Provider<ZapiService2> retrofitProvider;

  private final Provider<EvsaNoManager> trackerProvider;

  public ConsentsFactory(Provider<ZapiService2> retrofitProvider,
      Provider<EvsaNoManager> trackerProvider) {
    this.retrofitProvider = retrofitProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ConsentManager get() {
    // Providers are resolved on each call, not when the factory is constructed.
    return newInstance(retrofitProvider.get(), trackerProvider.get());
  }

  public static ConsentsFactory create(Provider<ZapiService2> retrofitProvider,
      Provider<EvsaNoManager> trackerProvider) {
    return new ConsentsFactory(retrofitProvider, trackerProvider);
  }

  public static ConsentManager newInstance(ZapiService2 retrofit, EvsaNoManager tracker) {
    return new ConsentManager(retrofit, tracker);
  }
}
