/*
 * Wires the cast objects from five inputs the caller supplies. builder() returns a builder whose
 * setters reject null and whose build() checks that every input was set, then creates
 * CastComponentImpl with the application context. CastComponentImpl wraps each CastModule factory
 * call in a memoizing provider, so each cast object is made on first request and reused after
 * that. Providers pull one another on demand: asking for the coordinator creates the manager, and
 * that in turn creates the preferences. Injector builders from getCastComponentBuilder share these
 * singletons but build the feature-module objects afresh for each injection.
 */
package ixrero;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;

import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.android.coremodule.util.DensityConverter;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.jalnenix.CastConfig;
import com.lanvonex.jalnenix.CastContextProvider;
import com.lanvonex.jalnenix.CastCoordinator;
import com.lanvonex.jalnenix.CastMenuItemController;
import com.lanvonex.jalnenix.CastOptionsProvider;
import com.lanvonex.jalnenix.CastPreferences;
import com.lanvonex.jalnenix.JalnenixManager;
import com.lanvonex.jalnenix.ZVideoIntentReceiver;

import adapters.HiddenControlState;
import app.howto.HowToDialogFragment;
import app.jalnenix.route.JalnenixDialogFragment;
import app.providers.feature.FeatureConfigFactory;
import app.providers.feature.FeatureModule;
import app.providers.feature.FeatureServiceFactory;
import app.providers.feature.FeatureSettingsFactory;
import app.providers.feature.JalneNixFeatureFactory;
import app.providers.feature.JalneNixInjector;
import app.ui.callbacks.CastPlayerControlWrapper;
import app.ui.callbacks.CastWatchManagerWrapper;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import di.inject.JalnenixOnboardingDialog;
import di.inject.JalnenixOnboardingPresenter;
import di.inject.ProviderInjector;
import javax.inject.Provider;

/**
 * Entry point for the cast component; it is obtained only through builder(). Besides the cast
 * settings and the two player wrappers of CastComponent.Builder, it needs the application context
 * and the app's preferences, where the chosen cast device is kept.
 */
public final class DaggerCastComponent {
    /**
     * Each call returns a new builder, and components built from separate builders share no
     * instances.
     */
    public static CastComponentBuilder builder() {
        return new CastComponentBuilder();
    }

    /**
     * checkNotNull in each setter throws a NullPointerException at once on null. Each setter
     * returns this for chaining, and calling a setter twice keeps the last value.
     */
    public final static class CastComponentBuilder implements CastComponent.Builder {
        private Context context;
        private SharedPreferences appPreferences;
        private CastWatchManagerWrapper castSessionProvider;
        private CastPlayerControlWrapper castPlayerControlWrapper;
        private CastConfig castConfig;

        public CastComponentBuilder context(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        /**
         * The component keeps no field for these preferences. Only the CastPreferences factory
         * lambda captures them.
         */
        public CastComponentBuilder appPreferences(SharedPreferences appPreferences) {
            this.appPreferences = Preconditions.checkNotNull(appPreferences);
            return this;
        }

        @Override
        public CastComponentBuilder withCastSessionProvider(CastWatchManagerWrapper castSessionProvider) {
            this.castSessionProvider = Preconditions.checkNotNull(castSessionProvider);
            return this;
        }

        @Override
        public CastComponentBuilder withCastPlayerControlWrapper(CastPlayerControlWrapper castPlayerControlWrapper) {
            this.castPlayerControlWrapper = Preconditions.checkNotNull(castPlayerControlWrapper);
            return this;
        }

        @Override
        public CastComponentBuilder withCastConfig(CastConfig castConfig) {
            this.castConfig = Preconditions.checkNotNull(castConfig);
            return this;
        }

        @Override
        public CastComponent build() {
            // Every input is a requirement; a missing one throws, naming its type.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(appPreferences, SharedPreferences.class);
            Preconditions.checkBuilderRequirement(castSessionProvider, CastWatchManagerWrapper.class);
            Preconditions.checkBuilderRequirement(castPlayerControlWrapper, CastPlayerControlWrapper.class);
            Preconditions.checkBuilderRequirement(castConfig, CastConfig.class);
            // The stored context is the application context rather than the one passed in, so the
            // component's long-lived objects do not hold on to an Activity. Each component also
            // gets its own CastModule.
            return new CastComponentImpl(new CastModule(), context.getApplicationContext(), appPreferences,
                    castSessionProvider, castPlayerControlWrapper, castConfig);
        }
    }

    /**
     * DoubleCheck.provider memoizes with double-checked locking: the wrapped lambda runs at most
     * once, on the first get(), even if threads race, and later calls return that instance.
     */
    private static <T> Provider<T> single(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    private final static class CastComponentImpl implements CastComponent {
        private final CastModule castModule;
        private final Context context;
        private final CastWatchManagerWrapper castSessionProvider;
        private final CastPlayerControlWrapper castPlayerControlWrapper;
        private final CastConfig castConfig;

        // The cast objects exist once per component, so every screen sees the same routes and
        // cast state.
        private final Provider<CastPreferences> castPrefsProvider;
        private final Provider<JalnenixManager> jalnenixManagerProvider;
        private final Provider<CastCoordinator> castCoordinatorProvider;
        private final Provider<CastContextProvider> castContextProvider;
        private final Provider<CastMenuItemController> castFeatureProvider;
        private final Provider<JalnenixOnboardingPresenter> castDialogProvider;

        private CastComponentImpl(CastModule castModule, Context context, SharedPreferences appPreferences,
                                  CastWatchManagerWrapper castSessionProvider,
                                  CastPlayerControlWrapper castPlayerControlWrapper, CastConfig castConfig) {
            this.castModule = castModule;
            this.context = context;
            this.castSessionProvider = castSessionProvider;
            this.castPlayerControlWrapper = castPlayerControlWrapper;
            this.castConfig = castConfig;
            // Building the component only stores lambdas, and no CastModule method runs until a
            // getter or injector asks. Each lambda reads only providers assigned above it, so keep
            // this order when adding one.
            this.castPrefsProvider = single(() -> castModule.createCastPrefs(appPreferences));
            // Because the lambda runs once, the manager gets a single SimpleTimer,
            // AndroidOsProvider, route filter and media route factory for the component's life.
            // Both castPrefsProvider.get() calls return the same instance.
            this.jalnenixManagerProvider = single(() -> castModule.createCastManager(
                    castPrefsProvider.get(),
                    context,
                    new SimpleTimer(),
                    new AndroidOsProvider(),
                    castModule.createRouteFilter(castPrefsProvider.get()),
                    castModule.createMediaRouteFactory(context)));
            // The first request for the coordinator also creates the manager, and through it the
            // preferences, if they do not exist yet.
            this.castCoordinatorProvider = single(() -> castModule.createCastCoordinator(
                    jalnenixManagerProvider.get(), castPlayerControlWrapper));
            // This provider depends on no other provider, so it can be created before or without
            // the manager.
            this.castContextProvider = single(() -> castModule.createCastContext(context, castConfig));
            // Creating the menu item controller forces the coordinator and the manager into
            // existence. PlayServicesChecker is built once, with the process-wide
            // GoogleApiAvailability instance.
            this.castFeatureProvider = single(() -> castModule.createCastFeature(
                    castConfig,
                    castCoordinatorProvider.get(),
                    jalnenixManagerProvider.get(),
                    context.getResources(),
                    new PlayServicesChecker(context, GoogleApiAvailability.getInstance())));
            // createDialogImplFactory runs inside the lambda, so the single presenter gets exactly
            // one factory.
            this.castDialogProvider = single(() -> castModule.createCastDialog(
                    castModule.createDialogImplFactory(),
                    jalnenixManagerProvider.get(),
                    castPrefsProvider.get(),
                    castConfig));
        }

        @Override
        public CastPreferences getCastPrefs() {
            return castPrefsProvider.get();
        }

        @Override
        public JalnenixManager getJalnenixManager() {
            return jalnenixManagerProvider.get();
        }

        @Override
        public JalnenixOnboardingPresenter getCastDialog() {
            return castDialogProvider.get();
        }

        @Override
        public CastCoordinator getCastCoordinator() {
            return castCoordinatorProvider.get();
        }

        /**
         * Nothing is created or kept here. Each call pushes the builder's castConfig into the
         * given options provider.
         */
        @Override
        public void setCastOptionsProvider(CastOptionsProvider castOptionsProvider) {
            castOptionsProvider.setConfig(castConfig);
        }

        @Override
        public CastContextProvider getCastContext() {
            return castContextProvider.get();
        }

        /**
         * The two wrappers are passed through exactly as given to the builder. The coordinator
         * comes from its singleton provider and is created, along with the manager, on first use.
         */
        @Override
        public void setIntentReceiver(ZVideoIntentReceiver intentReceiver) {
            intentReceiver.setCastPlayerControlWrapper(castPlayerControlWrapper);
            intentReceiver.setCastWatchManagerWrapper(castSessionProvider);
            intentReceiver.setCastCoordinator(castCoordinatorProvider.get());
        }

        @Override
        public JalneNixInjector.Builder getCastComponentBuilder() {
            // Each call returns a new builder. Each build() then makes a new injector with its own
            // FeatureModule, while every injector reads this component's singletons.
            return new JalneNixInjectorBuilder(this);
        }

        @Override
        public CastMenuItemController getCastFeature() {
            return castFeatureProvider.get();
        }
    }

    private final static class JalneNixInjectorBuilder implements JalneNixInjector.Builder {
        private final CastComponentImpl castComponent;

        private JalneNixInjectorBuilder(CastComponentImpl castComponent) {
            this.castComponent = castComponent;
        }

        @Override
        public JalneNixInjector build() {
            return new JalneNixInjectorImpl(castComponent, new FeatureModule());
        }
    }

    /**
     * Injects the cast dialogs; each build gives the dialog its own adapters and rows.
     */
    private final static class JalneNixInjectorImpl implements JalneNixInjector {
        private final CastComponentImpl castComponent;
        private final FeatureModule featureModule;
        /**
         * InstanceFactory returns the same application context on every get(). It exists only to
         * feed the feature factories below, which take a Provider.
         */
        private final Provider<Context> contextProvider;

        private JalneNixInjectorImpl(CastComponentImpl castComponent, FeatureModule featureModule) {
            this.castComponent = castComponent;
            this.featureModule = featureModule;
            this.contextProvider = InstanceFactory.create(castComponent.context);
        }

        @Override
        public void injectPresenter(HowToDialogFragment presenter) {
            // A new DensityConverter is built from the application context on every injection.
            presenter.setTracker(new DensityConverter(castComponent.context));
        }

        @Override
        public void injectViewHolder(JalnenixDialogFragment castRouteViewHolder) {
            // The device adapter type is rebuilt on each injection: settings from featureModule,
            // then the config with the context, then the service. Nothing in this chain is
            // memoized.
            castRouteViewHolder.setCastDeviceAdapterType(FeatureServiceFactory.provideFeatureService(featureModule,
                    FeatureConfigFactory.create(featureModule, contextProvider,
                            FeatureSettingsFactory.create(featureModule))));
            castRouteViewHolder.setAdapter(new HiddenControlState());
            castRouteViewHolder.setJalnenixManager(castComponent.jalnenixManagerProvider.get());
            castRouteViewHolder.setCastCoordinator(castComponent.castCoordinatorProvider.get());
            // setAppPrefs and setCastStore both receive the same single CastPreferences instance.
            castRouteViewHolder.setAppPrefs(castComponent.castPrefsProvider.get());
            castRouteViewHolder.setCastStore(castComponent.castPrefsProvider.get());
        }

        @Override
        public void injectCastRemoteButton(JalnenixOnboardingDialog castRemoteButtonManager) {
            // DoubleCheck.lazy delays creating the feature object until the dialog first reads it,
            // then returns that one instance. The LayoutInflater lambda and castFeatureProvider,
            // passed as providers, are likewise resolved only then.
            ProviderInjector.injectDependency(castRemoteButtonManager, DoubleCheck.lazy(JalneNixFeatureFactory.create(
                    featureModule,
                    contextProvider,
                    () -> LayoutInflater.from(castComponent.context),
                    castComponent.castFeatureProvider)));
        }
    }
}
