/*
 * Provides a CrossGradingService built from a Context: get pulls the Context from its provider and
 * passes it, with the AppProvidesModule, to the static method. The module delegates to the
 * CrossGradingService companion, and the static method null-checks what comes back.
 */
package app.di.module;

import android.content.Context;

import com.lanvonex.android.iab.crossgrading.CrossGradingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrossgradingHelperFactory implements Factory<com.lanvonex.android.iab.crossgrading.CrossGradingService> {
    private final AppProvidesModule module;

    private final Provider<Context> contextProvider;

    public CrossgradingHelperFactory(AppProvidesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public CrossGradingService get() {
        // A Context is requested on every call and this factory keeps no service between calls, so
        // any reuse depends on scoping applied above it.
        return provideCrossgradingHelper(module, contextProvider.get());
    }

    public static CrossgradingHelperFactory create(AppProvidesModule module,
                                                   Provider<Context> contextProvider) {
        return new CrossgradingHelperFactory(module, contextProvider);
    }

    /**
     * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned to the graph.
     */
    public static CrossGradingService provideCrossgradingHelper(AppProvidesModule instance,
                                                                Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideCrossgradingHelper(context));
    }
}
