/*
 * Dagger factory that supplies GoogleSignInOptions by calling the AppModule provider method on
 * every request; checkNotNullFromProvides throws if the module returns null.
 */
package app.di.module;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleSignInOptionsFactory implements Factory<GoogleSignInOptions> {
    private final AppModule module;

    public GoogleSignInOptionsFactory(AppModule module) {
        this.module = module;
    }

    public static GoogleSignInOptionsFactory create(AppModule module) {
        return new GoogleSignInOptionsFactory(module);
    }

    /**
     * Static entry point usable without a factory instance; get() goes through it, so both paths
     * share the null check.
     */
    public static GoogleSignInOptions provideSignInOptions(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideGoogleSignInOptions());
    }

    @Override
    public GoogleSignInOptions get() {
        return provideSignInOptions(module);
    }
}
