/*
 * Hands the FragmentManager held by an AppModule to the graph through a null check. Anything built
 * from the result is bound to whichever manager the module returns at that call.
 */
package app.di.module;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentManagerFactory implements Factory<FragmentManager> {
    private final AppModule module;

    public FragmentManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public FragmentManager get() {
        return provideFragmentManager(module);
    }

    public static FragmentManagerFactory create(AppModule module) {
        return new FragmentManagerFactory(module);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static FragmentManager provideFragmentManager(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getFragmentManager());
    }
}
