/*
 * Exposes the Context held by an AppModule to the graph and null-checks it. get and the static
 * provideContext follow the same path; this class is separate from the ContextFactory in the
 * worker package, which reads a WorkerModule instead.
 */
package app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static Context provideContext(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getContext());
    }
}
