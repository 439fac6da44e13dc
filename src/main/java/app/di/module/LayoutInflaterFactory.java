/*
 * Dagger factory that builds a LayoutInflater from AppModule, resolving the Context provider again
 * on every get() call and rejecting a null module result with checkNotNullFromProvides.
 */
package app.di.module;

import android.content.Context;
import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LayoutInflaterFactory implements Factory<LayoutInflater> {
    private final AppModule module;
    private final Provider<Context> context;

    public LayoutInflaterFactory(AppModule module, Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    public static LayoutInflaterFactory create(AppModule module, Provider<Context> provider) {
        return new LayoutInflaterFactory(module, provider);
    }

    public static LayoutInflater provideLayoutInflater(AppModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideLayoutInflater(context));
    }

    @Override
    public LayoutInflater get() {
        // Context is fetched here rather than in the constructor, so the context binding is
        // resolved only when an inflater is actually requested.
        return provideLayoutInflater(module, context.get());
    }
}
