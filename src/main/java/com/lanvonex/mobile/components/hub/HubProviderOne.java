package com.lanvonex.mobile.components.hub;

import app.elements.PageElementLoader;
import dagger.internal.Preconditions;
import dagger.internal.InstanceFactory;

/**
 * Supplies the module's PageElementLoader, failing fast if the module returns null.
 */
public final class HubProviderOne implements InstanceFactory<PageElementLoader> {
  public static PageElementLoader provide(HubModule instance) {
    return Preconditions.checkNotNull(instance.pageElementLoader());
  }
}
