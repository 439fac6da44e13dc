/*
 * Dagger factory that produces a CastRouteViewHolder from FeatureModule, resolving a Context and a
 * CastRoutePresenter on each get() call and passing both in. A null result from the module is
 * rejected by checkNotNullFromProvides.
 */
package app.providers.feature;

import android.content.Context;
import app.jalnenix.route.CastRouteViewHolder;
import app.jalnenix.route.CastRoutePresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FeatureConfigFactory implements Factory<CastRouteViewHolder> {
    private final FeatureModule module;
    private final Provider<Context> context;
    private final Provider<CastRoutePresenter> settings;

    public FeatureConfigFactory(FeatureModule module, Provider<Context> context, Provider<CastRoutePresenter> settings) {
        this.module = module;
        this.context = context;
        this.settings = settings;
    }

    public static FeatureConfigFactory create(FeatureModule module, Provider<Context> context, Provider<CastRoutePresenter> settings) {
        return new FeatureConfigFactory(module, context, settings);
    }

    public static CastRouteViewHolder provideFeatureConfig(FeatureModule instance, Context context, CastRoutePresenter settings) {
        return Preconditions.checkNotNullFromProvides(instance.provideViewHolder(context, settings));
    }

    @Override
    public CastRouteViewHolder get() {
        // Arguments are evaluated left to right, so the context provider is resolved before the
        // presenter provider, and a failure there stops the presenter from being created.
        return provideFeatureConfig(module, context.get(), settings.get());
    }
}
