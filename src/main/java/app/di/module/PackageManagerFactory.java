/*
 * Dagger factory that gets a PackageManager from AppModule for a Context; the context provider is
 * queried on each get() call, and a null module result makes checkNotNullFromProvides throw.
 */
package app.di.module;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PackageManagerFactory implements Factory<PackageManager> {
    private final AppModule module;
    private final Provider<Context> context;

    public PackageManagerFactory(AppModule module, Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    public static PackageManagerFactory create(AppModule module, Provider<Context> provider) {
        return new PackageManagerFactory(module, provider);
    }

    public static PackageManager providePackageManager(AppModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.providePackageManager(context));
    }

    @Override
    public PackageManager get() {
        // No caching happens here: each call invokes the module again, so any sharing of one
        // instance depends on scoping outside this class.
        return providePackageManager(module, context.get());
    }
}
