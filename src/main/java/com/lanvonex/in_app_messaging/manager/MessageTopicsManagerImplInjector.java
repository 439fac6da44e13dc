/*
 * Lets the injection graph set MessageTopicsManagerImpl's two use cases from outside that class by
 * assigning its fields directly. Those fields therefore cannot be private.
 */
package com.lanvonex.in_app_messaging.manager;

import com.lanvonex.in_app_messaging.usecase.GetMessageTopicsUseCase;
import com.lanvonex.in_app_messaging.usecase.ToggleTopicSubscriptionUseCase;

/**
 * Static setters that assign the injected fields of MessageTopicsManagerImpl.
 */
public final class MessageTopicsManagerImplInjector {

  public static void injectMessageTopicsUseCase(MessageTopicsManagerImpl instance, GetMessageTopicsUseCase useCase) {
    // Replaces any earlier use case, so the last injection wins.
    instance.getMessageTopicsUseCase = useCase;
  }

  public static void injectToggleTopicSubscriptionUseCase(MessageTopicsManagerImpl instance, ToggleTopicSubscriptionUseCase useCase) {
    instance.toggleTopicSubscriptionUseCase = useCase;
  }
}
