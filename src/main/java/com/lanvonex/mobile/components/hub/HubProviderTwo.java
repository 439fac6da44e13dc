package com.lanvonex.mobile.components.hub;

import com.lanvonex.core.component.hub.HitParamsSetter;
import com.lanvonex.core.component.hub.HubPageFactory;
import com.lanvonex.core.component.hub.PageZapiDataSource;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import zapi.ZapiExceptionFactory;

/**
 * Builds a HitParamsSetter from the module using the given data source, page factory and exception
 * factory.
 */
public final class HubProviderTwo implements Factory<HitParamsSetter> {
  public static HitParamsSetter provide(HubModule instance, PageZapiDataSource pageZapiDataSource,
      HubPageFactory hubPageFactory, ZapiExceptionFactory zapiExceptionFactory) {
    // A null result from the module fails here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.hitParamsSetter(pageZapiDataSource, hubPageFactory, zapiExceptionFactory));
  }
}
