/*
 * Builds a GoogleApiClient from three graph inputs, the sign-in options, the tenant config and a
 * PlayServicesChecker, by handing them to AppModule.provideGoogleApiClient. get fetches all three
 * from their providers on every call, in that order, before the module runs.
 */
package app.di.module;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;

import app.config.ExternalLinkTenantConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleApiClientFactory implements Factory<GoogleApiClient> {
    private final AppModule module;

    private final Provider<GoogleSignInOptions> optionsProvider;

    private final Provider<ExternalLinkTenantConfig> externalLinkTenantConfigProvider;

    private final Provider<PlayServicesChecker> playServicesCheckerProvider;

    public GoogleApiClientFactory(AppModule module, Provider<GoogleSignInOptions> optionsProvider,
                                  Provider<ExternalLinkTenantConfig> externalLinkTenantConfigProvider,
                                  Provider<PlayServicesChecker> playServicesCheckerProvider) {
        this.module = module;
        this.optionsProvider = optionsProvider;
        this.externalLinkTenantConfigProvider = externalLinkTenantConfigProvider;
        this.playServicesCheckerProvider = playServicesCheckerProvider;
    }

    @Override
    public GoogleApiClient get() {
        // The argument order must match the static method signature: options, tenant config, then
        // the checker. The providers are queried in that order, so a failure in an earlier one
        // stops the later ones from running.
        return provideGoogleApiClient(module, optionsProvider.get(),
                externalLinkTenantConfigProvider.get(), playServicesCheckerProvider.get());
    }

    public static GoogleApiClientFactory create(AppModule module,
                                                Provider<GoogleSignInOptions> optionsProvider,
                                                Provider<ExternalLinkTenantConfig> externalLinkTenantConfigProvider,
                                                Provider<PlayServicesChecker> playServicesCheckerProvider) {
        return new GoogleApiClientFactory(module, optionsProvider, externalLinkTenantConfigProvider, playServicesCheckerProvider);
    }

    /**
     * Callable without a factory instance by code that already holds the three inputs; the module
     * decides what to build from them, including how the PlayServicesChecker is used.
     */
    public static GoogleApiClient provideGoogleApiClient(AppModule instance, GoogleSignInOptions options,
                                             ExternalLinkTenantConfig externalLinkTenantConfig,
                                             PlayServicesChecker playServicesChecker) {
        // Returned without a null check, unlike the other providers
        return instance.provideGoogleApiClient(options, externalLinkTenantConfig, playServicesChecker);
    }
}
