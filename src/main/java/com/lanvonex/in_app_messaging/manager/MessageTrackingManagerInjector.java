/*
 * Assigns MessageManagerImpl's lateinit use cases directly. Kotlin exposes a lateinit property's
 * backing field with the property's visibility, which lets Java code write it.
 */
package com.lanvonex.in_app_messaging.manager;

import com.lanvonex.in_app_messaging.usecase.TrackMessageActionUseCase;
import com.lanvonex.in_app_messaging.usecase.TrackMessageDismissUseCase;
import com.lanvonex.in_app_messaging.usecase.TrackMessageViewUseCase;

/**
 * Static setters that assign the injected use cases of MessageManagerImpl.
 */
public final class MessageTrackingManagerInjector {

  public static void injectViewUseCase(MessageManagerImpl instance, TrackMessageViewUseCase useCase) {
    // Until this runs, reading viewUseCase throws UninitializedPropertyAccessException.
    instance.viewUseCase = useCase;
  }

  public static void injectActionUseCase(MessageManagerImpl instance, TrackMessageActionUseCase useCase) {
    instance.actionUseCase = useCase;
  }

  public static void injectDismissUseCase(MessageManagerImpl instance, TrackMessageDismissUseCase useCase) {
    instance.dismissUseCase = useCase;
  }
}
