package com.lanvonex.mobile.components.hub;

import com.lanvonex.core.component.hub.EpgUpdateUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies the module's EpgUpdateUseCase; a null result is rejected by checkNotNull.
 */
public final class HubProviderThree implements Factory<EpgUpdateUseCase> {
  public static EpgUpdateUseCase provide(HubModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.epgUpdateUseCase());
  }
}
