/*
 * Provides the PurchaseNotifierAssistant binding by combining a PurchaseJsonBuilder and a
 * SessionRepository. get draws both from their providers and passes them to the static method,
 * which has AppProvidesModule build a PurchaseNotifierAssistantImpl and then null-checks it.
 * BillingNotifierFactory takes this same type through its own provider.
 */
package app.di.module;

import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifierAssistant;
import com.lanvonex.core.service.retrofit.SessionRepository;

import app.media.PurchaseJsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotifierFactory implements Factory<PurchaseNotifierAssistant> {
    private final AppProvidesModule module;

    private final Provider<PurchaseJsonBuilder> purchaseJsonBuilderProvider;

    private final Provider<SessionRepository> sessionRepositoryProvider;

    public NotifierFactory(AppProvidesModule module,
                           Provider<PurchaseJsonBuilder> purchaseJsonBuilderProvider,
                           Provider<SessionRepository> sessionRepositoryProvider) {
        this.module = module;
        this.purchaseJsonBuilderProvider = purchaseJsonBuilderProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    @Override
    public PurchaseNotifierAssistant get() {
        // The JSON builder is fetched before the session repository; both are requested anew on
        // every get, and this factory keeps neither the inputs nor the assistant.
        return provideNotifier(module, purchaseJsonBuilderProvider.get(), sessionRepositoryProvider.get());
    }

    /**
     * Only stores the module and the two providers without calling any of them, so nothing is
     * built until get runs.
     */
    public static NotifierFactory create(AppProvidesModule module,
                                         Provider<PurchaseJsonBuilder> purchaseJsonBuilderProvider,
                                         Provider<SessionRepository> sessionRepositoryProvider) {
        return new NotifierFactory(module, purchaseJsonBuilderProvider, sessionRepositoryProvider);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static PurchaseNotifierAssistant provideNotifier(AppProvidesModule instance,
                                                            PurchaseJsonBuilder purchaseJsonBuilder, SessionRepository sessionRepository) {
        return Preconditions.checkNotNullFromProvides(instance.provideNotifier(purchaseJsonBuilder, sessionRepository));
    }

}
