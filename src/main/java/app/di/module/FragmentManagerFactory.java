package app.di.module;

import androidx.fragment.app.FragmentManager;

import vj.Factory;
import vj.Preconditions;

/**
 * Supplies the FragmentManager from AppModule. Bottom sheet views depend on it.
 */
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
     * The module result passes through Preconditions.e before it is returned.
     */
    public static FragmentManager provideFragmentManager(AppModule instance) {
        return Preconditions.e(instance.provideFragmentManager());
    }
}
