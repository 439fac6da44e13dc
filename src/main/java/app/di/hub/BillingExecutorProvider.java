/*
 * Static helper that runs the module's billing-executor factory method on a given module instance
 * and rejects a null result, so callers get a PurchaseExecutor or an exception, never null.
 */
package app.di.hub;

import android.app.Application;

import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifierAssistant;
import com.lanvonex.android.iab.lanvonex.mobile.executor.PurchaseExecutor;

import dagger.internal.Preconditions;

import variant.VariantProvider;

public final class BillingExecutorProvider {
  /**
   * Proxies {@link ChannelAndBillingModule#createBillingExecutor(Application, VariantProvider,
   * PurchaseNotifierAssistant)}.
   */
  public static PurchaseExecutor proxyCreateBillingExecutor(
      ChannelAndBillingModule instance,
      Application application,
      VariantProvider variantProvider,
      PurchaseNotifierAssistant billingNotifier) {
    // checkNotNullFromProvides throws NullPointerException if createBillingExecutor returns null;
    // otherwise the executor passes through unchanged.
    return Preconditions.checkNotNullFromProvides(
        instance.createBillingExecutor(application, variantProvider, billingNotifier));
  }
}
