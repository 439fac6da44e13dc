package app.di.module;

import android.content.Context;

import vj.Factory;
import vj.Preconditions;

import ql.Provider;

/**
 * Supplies storage built from the context. The context is resolved on each get.
 */
public final class StorageFactory implements Factory<z4.b_2> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public StorageFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public z4.b_2 get() {
        return provideStorage(module, contextProvider.get());
    }

    public static StorageFactory create(AppModule module, Provider<Context> contextProvider) {
        return new StorageFactory(module, contextProvider);
    }

    /**
     * The module result passes through Preconditions.e before it is returned.
     */
    public static z4.b_2 provideStorage(AppModule instance, Context context) {
        return Preconditions.e(instance.provideStorage(context));
    }

}
