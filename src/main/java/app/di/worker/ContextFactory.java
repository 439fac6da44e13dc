/*
 * Provides the Context held by a WorkerModule, null-checked, to the worker graph; WorkerComponent
 * calls the static provideContext directly each time it builds a channel repository.
 */
package app.di.worker;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final WorkerModule module;

    public ContextFactory(WorkerModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    public static Context provideContext(WorkerModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideContext());
    }
}
