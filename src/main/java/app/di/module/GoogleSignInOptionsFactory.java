package app.di.module;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import injection.Factory;
import injection.ProvisionChecks;

/**
 * Builds the sign-in options by delegating to the app module; every call asks the module again
 * rather than caching one instance.
 */
public final class GoogleSignInOptionsFactory implements Factory<GoogleSignInOptions> {
    private final AppModule module;

    public GoogleSignInOptionsFactory(AppModule module) {
        this.module = module;
    }

    public static GoogleSignInOptionsFactory create(AppModule module) {
        return new GoogleSignInOptionsFactory(module);
    }

    /**
     * Static entry so callers can provision without a factory instance; checkProvided guards
     * against the module returning null.
     */
    public static GoogleSignInOptions provideSignInOptions(AppModule instance) {
        return ProvisionChecks.checkProvided(instance.provideGoogleSignInOptions());
    }

    @Override
    public GoogleSignInOptions get() {
        return provideSignInOptions(module);
    }
}
