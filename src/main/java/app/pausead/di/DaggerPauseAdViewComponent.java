/*
 * Builds, through Dagger, an injector that gives each PauseAdView a pause ad presenter. The
 * builder collects four required inputs, rejecting null as each is set. build() checks that all
 * four are present and passes them, with a fresh Gt12AdsModule, to the component. Each inject call
 * then assembles a new presenter from the module's providers and those inputs.
 */
package app.pausead.di;

import android.content.Context;

import com.lanvonex.core.prefs.AdTrackingPrefs;
import com.lanvonex.core.provider.AdIdGenerator;
import com.lanvonex.core.view.PauseAdView;
import com.lanvonex.core.views.ads.PauseAdPresenter;

import app.gt12.di.Gt12AdsModule;
import app.gt12.di.PauseAdViewInjector;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import tracker.ZTracker;

/**
 * Entry point for the pause ad view component; it is obtained only through builder().
 */
public final class DaggerPauseAdViewComponent {
    /**
     * Each call returns a new, empty builder; builders are never shared.
     */
    public static PauseAdViewInjector.Builder builder() {
        return new PauseAdViewComponentBuilder();
    }

    /**
     * Setters return the builder itself so calls chain; they may come in any order, and a repeated
     * call overwrites the earlier value.
     */
    private final static class PauseAdViewComponentBuilder implements PauseAdViewInjector.Builder {
        /**
         * These fields stay null until their setter runs; build() relies on that null to detect a
         * missing input.
         */
        private AdIdGenerator adIdProvider;
        private Context context;
        private OkHttpClient httpClient;
        private ZTracker zTracker;

        @Override
        public PauseAdViewComponentBuilder setAdIdProvider(AdIdGenerator adIdProvider) {
            // A null argument fails here at once rather than later in build().
            this.adIdProvider = Preconditions.checkNotNull(adIdProvider);
            return this;
        }

        @Override
        public PauseAdViewComponentBuilder setContext(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public PauseAdViewComponentBuilder setHttpClient(OkHttpClient httpClient) {
            this.httpClient = Preconditions.checkNotNull(httpClient);
            return this;
        }

        @Override
        public PauseAdViewComponentBuilder setZTracker(ZTracker zTracker) {
            this.zTracker = Preconditions.checkNotNull(zTracker);
            return this;
        }

        @Override
        public PauseAdViewInjector build() {
            // Every setter is a requirement; a missing one throws, naming its type.
            Preconditions.checkBuilderRequirement(adIdProvider, AdIdGenerator.class);
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(httpClient, OkHttpClient.class);
            Preconditions.checkBuilderRequirement(zTracker, ZTracker.class);
            // The module is created here rather than set on the builder, so each built component
            // has its own Gt12AdsModule. Calling build() twice yields two components sharing the
            // same four inputs.
            return new PauseAdViewComponentImpl(new Gt12AdsModule(), adIdProvider, context, httpClient, zTracker);
        }
    }

    /**
     * Holds the inputs for its lifetime but caches nothing, so every injection builds anew.
     */
    private final static class PauseAdViewComponentImpl implements PauseAdViewInjector {
        private final Gt12AdsModule gt12AdsModule;
        private final AdIdGenerator adIdProvider;
        private final Context context;
        private final OkHttpClient httpClient;
        private final ZTracker zTracker;

        private PauseAdViewComponentImpl(Gt12AdsModule gt12AdsModule, AdIdGenerator adIdProvider,
                                         Context context, OkHttpClient httpClient, ZTracker zTracker) {
            this.gt12AdsModule = gt12AdsModule;
            this.adIdProvider = adIdProvider;
            this.context = context;
            this.httpClient = httpClient;
            this.zTracker = zTracker;
        }

        /**
         * A new presenter is built for each view, with its own Retrofit service over the shared
         * HTTP client.
         */
        private PauseAdPresenter providePauseAdPresenter() {
            // Construction runs inside out: Retrofit over httpClient, then the RAP interface from
            // it, and the VAST parser. The presenter then takes those with the tracker, the ad id
            // source and a fresh AdTrackingPrefs on the context. A null from the module fails this
            // check.
            return Preconditions.checkNotNullFromProvides(gt12AdsModule.provideGt12Ads(
                    gt12AdsModule.provideRapInterface(gt12AdsModule.provideRetrofit(httpClient)),
                    gt12AdsModule.provideGt12VastParser(),
                    zTracker,
                    adIdProvider,
                    new AdTrackingPrefs(context)));
        }

        @Override
        public void inject(PauseAdView pauseAdView) {
            // Injecting the same view twice hands it a second, separate presenter.
            pauseAdView.setPauseAdPresenter(providePauseAdPresenter());
        }
    }
}
