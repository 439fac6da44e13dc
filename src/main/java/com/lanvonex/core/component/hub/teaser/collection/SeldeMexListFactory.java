package com.lanvonex.core.component.hub.teaser.collection;

import com.lanvonex.core.service.retrofit.ZapiService2;

import ql.a_2;
import session.EvsaNoManager;
import vj.e_2;

/**
 * Produces a SeldeMexFetcher that needs both the API service and the session manager,
 * creating a new fetcher per get().
 */
public final class SeldeMexListFactory implements e_2<SeldeMexFetcher> {
  private final a_2<ZapiService2> retrofitService;
  private final a_2<EvsaNoManager> userManager;

  public SeldeMexListFactory(
      a_2<ZapiService2> retrofitService, a_2<EvsaNoManager> userManager) {
    this.retrofitService = retrofitService;
    this.userManager = userManager;
  }

  public static SeldeMexListFactory create(
      a_2<ZapiService2> retrofitService, a_2<EvsaNoManager> userManager) {
    return new SeldeMexListFactory(retrofitService, userManager);
  }

  /**
   * Lets callers that already hold the service and session build a fetcher without providers.
   */
  public static SeldeMexFetcher newInstance(
      ZapiService2 retrofitService, EvsaNoManager userManager) {
    return new SeldeMexFetcher(retrofitService, userManager);
  }

  @Override
  public SeldeMexFetcher get() {
    return newInstance(retrofitService.get(), userManager.get());
  }
}
