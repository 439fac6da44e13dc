/*
 * Returns the module's PageElementLoader, and checkNotNullFromProvides throws if the module method
 * returned null.
 */
package com.lanvonex.mobile.components.hub;

import app.elements.PageElementLoader;
import dagger.internal.Preconditions;

public final class HubProviderOne {
  public static PageElementLoader provide(HubModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePageElementLoader());
  }
}
