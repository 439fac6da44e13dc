/*
 * Dagger factory that returns the CastRoutePresenter from FeatureModule with no dependencies of
 * its own; each get() calls the module again, and checkNotNullFromProvides throws if the module
 * yields null.
 */
package app.providers.feature;

import app.jalnenix.route.CastRoutePresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureSettingsFactory implements Factory<CastRoutePresenter> {
    private final FeatureModule module;

    public FeatureSettingsFactory(FeatureModule module) {
        this.module = module;
    }

    public static FeatureSettingsFactory create(FeatureModule module) {
        return new FeatureSettingsFactory(module);
    }

    public static CastRoutePresenter provideFeatureSettings(FeatureModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter());
    }

    @Override
    public CastRoutePresenter get() {
        return provideFeatureSettings(module);
    }
}
