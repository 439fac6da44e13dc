/*
 * Turns a ZapiService2 and an EvsaNoManager into a SeldeMexFetcher. The constructor and create()
 * only store the two providers. newInstance() lets callers that already hold both objects build a
 * fetcher without going through the providers.
 */
package com.lanvonex.core.component.hub.teaser.collection;

import com.lanvonex.core.service.retrofit.ZapiService2;

import javax.inject.Provider;
import app.evsano.EvsaNoManager;
import dagger.internal.Factory;

/**
 * Produces a SeldeMexFetcher that needs both the API service and the session manager,
 * creating a new fetcher per get().
 */
public final class SeldeMexListFactory implements Factory<SeldeMexFetcher> {
  private final Provider<ZapiService2> retrofitService;
  private final Provider<EvsaNoManager> userManager;

  public SeldeMexListFactory(
      Provider<ZapiService2> retrofitService, Provider<EvsaNoManager> userManager) {
    this.retrofitService = retrofitService;
    this.userManager = userManager;
  }

  public static SeldeMexListFactory create(
      Provider<ZapiService2> retrofitService, Provider<EvsaNoManager> userManager) {
    return new SeldeMexListFactory(retrofitService, userManager);
  }

  public static SeldeMexFetcher newInstance(
      ZapiService2 retrofitService, EvsaNoManager userManager) {
    return new SeldeMexFetcher(retrofitService, userManager);
  }

  @Override
  public SeldeMexFetcher get() {
    // retrofitService is resolved before userManager, matching the argument order that
    // newInstance() passes to the fetcher constructor.
    return newInstance(retrofitService.get(), userManager.get());
  }
}
