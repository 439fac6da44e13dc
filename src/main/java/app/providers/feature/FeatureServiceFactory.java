/*
 * Dagger factory that obtains a CastRouteAdapter from FeatureModule, handing it the
 * CastRouteViewHolder provider itself rather than a resolved view holder, and rejects a null
 * module result.
 */
package app.providers.feature;

import app.jalnenix.route.CastRouteAdapter;
import app.jalnenix.route.CastRouteViewHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FeatureServiceFactory implements Factory<CastRouteAdapter> {
    private final FeatureModule module;
    private final Provider<CastRouteViewHolder> provider;

    public FeatureServiceFactory(FeatureModule module, Provider<CastRouteViewHolder> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static FeatureServiceFactory create(FeatureModule module, Provider<CastRouteViewHolder> provider) {
        return new FeatureServiceFactory(module, provider);
    }

    /**
     * Because the Provider is forwarded unresolved, the module decides when, and how many times,
     * view holders are obtained; this call creates none itself.
     */
    public static CastRouteAdapter provideFeatureService(FeatureModule instance, Provider<CastRouteViewHolder> provider) {
        return Preconditions.checkNotNullFromProvides(instance.provideViewHolderFactory(provider));
    }

    @Override
    public CastRouteAdapter get() {
        return provideFeatureService(module, provider);
    }
}
