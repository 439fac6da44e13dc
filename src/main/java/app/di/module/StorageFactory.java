/*
 * Supplies a Google Mobile Ads AdManagerAdView to the graph, built by
 * AppModule.provideContextHelper from a Context taken from the provider on each get. The static
 * method null-checks the view, and the factory keeps no view between calls.
 */
package app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageFactory implements Factory<com.google.android.gms.ads.admanager.AdManagerAdView> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public StorageFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public com.google.android.gms.ads.admanager.AdManagerAdView get() {
        // An Android view is tied to the Context it is built with, so the Context returned here
        // decides what the view is attached to.
        return provideStorage(module, contextProvider.get());
    }

    public static StorageFactory create(AppModule module, Provider<Context> contextProvider) {
        return new StorageFactory(module, contextProvider);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static com.google.android.gms.ads.admanager.AdManagerAdView provideStorage(AppModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideContextHelper(context));
    }

}
