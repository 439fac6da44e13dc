/*
 * Assigns InAppMessagingManagerImpl's fields directly, so those fields must be visible from this
 * package. Each setter overwrites whatever value the field held before.
 */
package com.lanvonex.in_app_messaging.manager;

import com.lanvonex.in_app_messaging.data.InAppMessagingPrefs;
import com.lanvonex.in_app_messaging.usecase.GetInAppMessageUseCase;

/**
 * Static setters that assign the injected fields of InAppMessagingManagerImpl.
 */
public final class InAppMessagingManagerImplInjector {

  public static void injectInAppMessageUseCase(InAppMessagingManagerImpl instance, GetInAppMessageUseCase useCase) {
    instance.getInAppMessageUseCase = useCase;
  }

  public static void injectMessagingPrefs(InAppMessagingManagerImpl instance, InAppMessagingPrefs prefs) {
    instance.inAppMessagingPrefs = prefs;
  }
}
