/*
 * Provides a BillingNotifier by fetching a PurchaseNotifierAssistant from its provider and passing
 * it to AppProvidesModule.provideBillingNotifier. The assistant is requested on each get, so how
 * often one is built depends on that provider's scoping, and the result is null-checked before
 * return.
 */
package app.di.module;

import app.billing.BillingNotifier;
import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifierAssistant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingNotifierFactory implements Factory<BillingNotifier> {
    private final AppProvidesModule module;

    private final Provider<PurchaseNotifierAssistant> notifierAssistantProvider;

    public BillingNotifierFactory(AppProvidesModule module,
                                  Provider<PurchaseNotifierAssistant> notifierAssistantProvider) {
        this.module = module;
        this.notifierAssistantProvider = notifierAssistantProvider;
    }

    @Override
    public BillingNotifier get() {
        // The provider's get runs before the module method, so a failure while building the
        // assistant surfaces here and no notifier is created.
        return provideBillingNotifier(module, notifierAssistantProvider.get());
    }

    public static BillingNotifierFactory create(AppProvidesModule module,
                                                Provider<PurchaseNotifierAssistant> notifierAssistantProvider) {
        return new BillingNotifierFactory(module, notifierAssistantProvider);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides.
     */
    public static BillingNotifier provideBillingNotifier(AppProvidesModule instance,
                                                         PurchaseNotifierAssistant notifierAssistant) {
        return Preconditions.checkNotNullFromProvides(instance.provideBillingNotifier(notifierAssistant));
    }

}
