/*
 * Static helper that calls createBillingNotifier on the passed module with the JSON builder and
 * session repository and returns the notifier, failing instead of returning null.
 */
package app.di.hub;

import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifierAssistant;
import com.lanvonex.core.service.retrofit.SessionRepository;

import dagger.internal.Preconditions;

import app.media.PurchaseJsonBuilder;

public final class BillingNotifierProvider {
  /**
   * Proxies {@link ChannelAndBillingModule#createBillingNotifier(PurchaseJsonBuilder, SessionRepository)}.
   */
  public static PurchaseNotifierAssistant proxyCreateBillingNotifier(
      ChannelAndBillingModule instance,
      PurchaseJsonBuilder purchaseJsonBuilder,
      SessionRepository sessionRepository) {
    // A null from the module raises NullPointerException here rather than at the notifier's first
    // use.
    return Preconditions.checkNotNullFromProvides(
        instance.createBillingNotifier(purchaseJsonBuilder, sessionRepository));
  }
}
