package com.lanvonex.mobile.components.hub;

import com.lanvonex.core.component.hub.TabNavigationViewStateFactory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's TabNavigationViewStateFactory; a null result is rejected by checkNotNull.
 */
public final class HubProviderThree {
  public static TabNavigationViewStateFactory provide(HubModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createHubStateHolder());
  }
}
