/*
 * Supplies a PlayServicesChecker by calling AppModule.provideCoreUtils with no other inputs and
 * null-checking the result. Nothing is requested from other providers, and get and the static
 * method share one path.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreUtilsFactory implements Factory<com.lanvonex.android.coremodule.util.PlayServicesChecker> {

    private final AppModule module;

    public CoreUtilsFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public com.lanvonex.android.coremodule.util.PlayServicesChecker get() {
        return provideCoreUtils(module);
    }

    public static CoreUtilsFactory create(AppModule module) {
        return new CoreUtilsFactory(module);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides.
     */
    public static com.lanvonex.android.coremodule.util.PlayServicesChecker provideCoreUtils(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCoreUtils());
    }
}
