/*
 * Passes the three dependencies straight to HubModule.createHubDataSource and returns the
 * HitParamsSetter it builds. checkNotNullFromProvides throws when that method returns null, so
 * callers never receive a null.
 */
package com.lanvonex.mobile.components.hub;

import com.lanvonex.core.component.hub.HitParamsSetter;
import com.lanvonex.core.component.hub.HubPageFactory;
import com.lanvonex.core.component.hub.PageZapiDataSource;
import dagger.internal.Preconditions;
import zapi.ZapiExceptionFactory;

public final class HubProviderTwo {
  public static HitParamsSetter provide(HubModule instance, PageZapiDataSource pageZapiDataSource,
      HubPageFactory hubPageFactory, ZapiExceptionFactory zapiExceptionFactory) {
    return Preconditions.checkNotNullFromProvides(instance.createHubDataSource(pageZapiDataSource, hubPageFactory, zapiExceptionFactory));
  }
}
