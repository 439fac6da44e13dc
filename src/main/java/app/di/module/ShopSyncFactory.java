/*
 * Provides the ShopSync binding by joining a CrossGradingService and a BillingNotifier in a
 * PurchaseSyncController built by AppProvidesModule. get pulls the service first and the notifier
 * second from their providers and hands both to the static method, which null-checks the result.
 * When the notifier provider is a BillingNotifierFactory, one get here also requests a
 * PurchaseNotifierAssistant on the way.
 */
package app.di.module;

import app.billing.BillingNotifier;
import com.lanvonex.android.iab.crossgrading.CrossGradingService;
import com.lanvonex.mobile.components.shop.sync.ShopSync;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopSyncFactory implements Factory<ShopSync> {
    private final AppProvidesModule module;

    private final Provider<CrossGradingService> crossgradingHelperProvider;

    private final Provider<BillingNotifier> notifierProvider;

    public ShopSyncFactory(AppProvidesModule module,
                           Provider<CrossGradingService> crossgradingHelperProvider,
                           Provider<BillingNotifier> notifierProvider) {
        this.module = module;
        this.crossgradingHelperProvider = crossgradingHelperProvider;
        this.notifierProvider = notifierProvider;
    }

    @Override
    public ShopSync get() {
        // The order of the two provider calls matches the module parameters: crossgrading service,
        // then notifier.
        return provideShopSync(module, crossgradingHelperProvider.get(), notifierProvider.get());
    }

    public static ShopSyncFactory create(AppProvidesModule module,
                                         Provider<CrossGradingService> crossgradingHelperProvider,
                                         Provider<BillingNotifier> notifierProvider) {
        return new ShopSyncFactory(module, crossgradingHelperProvider, notifierProvider);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static ShopSync provideShopSync(AppProvidesModule instance,
                                           CrossGradingService crossgradingHelper, BillingNotifier notifier) {
        return Preconditions.checkNotNullFromProvides(instance.provideShopSync(crossgradingHelper, notifier));
    }
}
