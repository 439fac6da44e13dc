/*
 * Builds an InterstitialAdController for the graph by passing a Context from its provider to
 * AppProvidesModule.provideAds. The Context is fetched on every get call and never cached here,
 * and the module result is null-checked before it is handed back.
 */
package app.di.module;

import android.content.Context;

import com.lanvonex.mobile.ads.InterstitialAdController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdsFactory implements Factory<InterstitialAdController> {
    private final AppProvidesModule module;

    private final Provider<Context> contextProvider;

    public AdsFactory(AppProvidesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public InterstitialAdController get() {
        // Each call asks the provider for a Context and the module for a controller;
        // AppProvidesModule.provideAds constructs a fresh InterstitialAdManager every time.
        return provideAds(module, contextProvider.get());
    }

    public static AdsFactory create(AppProvidesModule module,
                                    Provider<Context> contextProvider) {
        return new AdsFactory(module, contextProvider);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static InterstitialAdController provideAds(AppProvidesModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideAds(context));
    }

}
