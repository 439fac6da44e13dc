/*
 * Assembles the VOD component that injects the series-details and season screens. The builder
 * needs an AppComponent and creates a VodModule itself. The component then wires providers in
 * initialize: thin readers of AppComponent, a SingleCheck-cached ImageUrlBuilder and a
 * DoubleCheck-cached episodes loader. Each inject call builds a fresh presenter graph from the
 * private factory methods, so use cases and presenters are new per fragment, while the two cached
 * providers hand back reused objects. Every value read from AppComponent passes a not-null check
 * before use.
 */
package vod.series;

import android.content.res.Resources;

import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.core.component.hub.vod.orderflow.AcceptVodTermsUseCase;
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderUseCase;
import com.lanvonex.core.component.hub.vod.series.details.ContentOrderFactory;
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailPresenter;
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsUseCase;
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewStateFactory;
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewStateFactory;
import com.lanvonex.core.component.hub.vod.series.season.PrisaNiaEpisodesLoader;
import com.lanvonex.core.component.hub.vod.series.season.PrisaNiaFactory;
import com.lanvonex.core.component.hub.vod.series.season.PrisaNiaPresenter;
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionsFactory;
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodTermsChecker;
import com.lanvonex.core.component.hub.vod.watchlist.AddToWatchListUseCase;
import com.lanvonex.core.component.hub.vod.watchlist.RemoveFromWatchListUseCase;
import com.lanvonex.core.model.VodTrailerInfo;

import app.config.AppPreferences;
import app.di.module.AppComponent;
import featureflags.FeatureFlagManager;
import app.media.ImageUrlBuilder;
import app.media.ProgramDateFormatter;
import app.media.ResourcesFactory;
import connectivity.ConnectivityProvider;
import di.PinRepositoryProvider;
import app.platform.Clock;
import app.platform.SettingsSource;
import app.rx.SchedulerUtils;
import app.evsano.EvsaNoManager;
import di.fields.FieldInjector;
import di.fields.VodSeriesDetailsFragment;
import app.vod.repository.VodSeriesRepository;
import app.vod.season.SeasonFieldInjector;
import app.vod.season.SeasonFragment;
import app.vod.series.SeasonTitleResolver;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

public final class VodComponentFactory {

  /**
   * Callers must call dependencies before build(), or the requirement check there fails.
   */
  public static VodComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements VodComponent.Builder {
    private AppComponent dependencies;

    /**
     * No builder method sets this, so build() always creates a fresh VodModule.
     */
    private VodModule module;

    @Override
    public Builder dependencies(AppComponent dependencies) {
      // Null is rejected here at once with a NullPointerException, so the later requirement check
      // only catches a builder whose dependencies method was never called.
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    @Override
    public VodComponent build() {
      // Throws IllegalStateException naming AppComponent if dependencies was skipped.
      Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
      if (module == null) {
        module = new VodModule();
      }
      return new VodComponentImpl(module, dependencies);
    }
  }

  private static final class VodComponentImpl implements VodComponent {
    private final VodComponentImpl vodComponentImpl = this;

    private Provider<EvsaNoManager> apiProvider;

    private Provider<ConnectivityProvider> configProvider;

    private Provider<Resources> resourcesProvider;

    /**
     * Cached by SingleCheck, so every get() after the first returns the same ImageUrlBuilder. Both
     * the season view-state factory and the series-details view-state factory draw from it.
     */
    private Provider<ImageUrlBuilder> vodProvider;

    /**
     * Despite its name, this supplies the ProgramDateFormatter, read from AppComponent on each
     * get().
     */
    private Provider<ProgramDateFormatter> playerProvider;

    /**
     * Supplies AppPreferences only to the terms checker built through VodSubscriptionsFactory.
     */
    private Provider<AppPreferences> accountProvider;

    private Provider<FeatureFlagManager> settingsProvider;

    private Provider<VodTermsChecker> vodSubscriptionsProvider;

    /**
     * Supplies VodEpisodeViewStateFactory objects from PrisaNiaFactory; its only consumer is
     * SeasonFactory.
     */
    private Provider<VodEpisodeViewStateFactory> seasonProvider;

    private Provider<VodStatusRepository> statusProvider;

    /**
     * Despite its name, this supplies the PrisaNiaEpisodesLoader, not a presenter.
     */
    private Provider<PrisaNiaEpisodesLoader> seasonPresenterProvider;

    /**
     * Supplies PinRepositoryProvider. Both presenters receive it only through DoubleCheck.lazy
     * handles.
     */
    private Provider<PinRepositoryProvider> scheduleProvider;

    private final AppComponent dependencies;

    /**
     * The field is stored for the factory methods below, while initialize works from the parameter
     * directly.
     */
    private VodComponentImpl(VodModule moduleParam, AppComponent dependenciesParam) {
      this.dependencies = dependenciesParam;
      initialize(moduleParam, dependenciesParam);
    }

    /**
     * Like every factory method here, this builds a new object on each call.
     */
    private AddToWatchListUseCase addToWatchListUseCase() {
      return new AddToWatchListUseCase(Preconditions.checkNotNullFromComponent(dependencies.watchlistDataSource()));
    }

    /**
     * Despite its name, this builds a VodOrderUseCase. Both presenters call it separately, so each
     * gets its own.
     */
    private VodOrderUseCase vodOrderPresenter() {
      return new VodOrderUseCase(Preconditions.checkNotNullFromComponent(dependencies.vodDataSource()), Preconditions.checkNotNullFromComponent(dependencies.vodStatusRepository()));
    }

    /**
     * Despite its name, this returns a VodSeriesRepository over the VOD data source, a new one for
     * each details use case.
     */
    private VodSeriesRepository vodSeriesStatusFetcher() {
      return new VodSeriesRepository(Preconditions.checkNotNullFromComponent(dependencies.vodDataSource()));
    }

    private VodTermsChecker vodTermsChecker() {
      // Each checker gets a new Clock. It is built directly here, apart from
      // vodSubscriptionsProvider, which serves the season view states instead.
      return new VodTermsChecker(Preconditions.checkNotNullFromComponent(dependencies.appPreferences()), new Clock(), Preconditions.checkNotNullFromComponent(dependencies.featureFlagManager()));
    }

    private VodSeriesDetailsViewStateFactory vodSeriesDetailsViewStateFactory() {
      // Combines the cached ImageUrlBuilder with a terms checker built anew on every call.
      return new VodSeriesDetailsViewStateFactory(vodProvider.get(), Preconditions.checkNotNullFromComponent(dependencies.viewStateFormatter()), vodTermsChecker());
    }

    private AcceptVodTermsUseCase acceptVodTermsUseCase() {
      return new AcceptVodTermsUseCase(Preconditions.checkNotNullFromComponent(dependencies.vodDataSource()));
    }

    private VodSeriesDetailsUseCase vodSeriesDetailsPresenter() {
      // Each call builds a new view-state factory and a new series repository, then adds the
      // watchlist source and the status repository from AppComponent.
      return new VodSeriesDetailsUseCase(vodSeriesDetailsViewStateFactory(), vodSeriesStatusFetcher(), Preconditions.checkNotNullFromComponent(dependencies.watchlistDataSource()), Preconditions.checkNotNullFromComponent(dependencies.vodStatusRepository()));
    }

    private VodSeriesDetailPresenter vodDetailPresenter() {
      // DoubleCheck.lazy wraps scheduleProvider so the presenter gets a lazy handle; the pin
      // repository is fetched only when the presenter first asks for it.
      return new VodSeriesDetailPresenter(new VodTrailerInfo.Factory(), addToWatchListUseCase(), removeFromWatchListUseCase(), vodSeriesDetailsPresenter(), vodOrderPresenter(), acceptVodTermsUseCase(), DoubleCheck.lazy(scheduleProvider), Preconditions.checkNotNullFromComponent(dependencies.vodPresenterSettings()), Preconditions.checkNotNullFromComponent(dependencies.vodPresenterService()), SchedulerUtils.mainScheduler());
    }

    private PrisaNiaPresenter prisaNiaPresenter() {
      // The season loader comes from seasonPresenterProvider, which DoubleCheck.provider makes a single
      // shared instance, so every season presenter built by this component shares one loader.
      return new PrisaNiaPresenter(seasonPresenterProvider.get(), Preconditions.checkNotNullFromComponent(dependencies.vodStatusRepository()), new ContentOrderFactory(), vodOrderPresenter(), acceptVodTermsUseCase(), Preconditions.checkNotNullFromComponent(dependencies.vodPresenterService()), new SeasonTitleResolver(), Preconditions.checkNotNullFromComponent(dependencies.vodPresenterSettings()), DoubleCheck.lazy(scheduleProvider), SchedulerUtils.mainScheduler());
    }

    private RemoveFromWatchListUseCase removeFromWatchListUseCase() {
      return new RemoveFromWatchListUseCase(Preconditions.checkNotNullFromComponent(dependencies.watchlistDataSource()));
    }

    /**
     * Fields must be assigned in this order, because each factory call captures the provider
     * objects passed to it at that moment. For example, vodProvider needs apiProvider,
     * configProvider and resourcesProvider; seasonProvider needs vodProvider; and
     * seasonPresenterProvider needs seasonProvider and statusProvider. Reordering would hand a
     * null field to a factory.
     */
    private void initialize(final VodModule moduleParam, final AppComponent dependenciesParam) {
      this.apiProvider = new ApiProvider(dependenciesParam);
      this.configProvider = new ConfigProvider(dependenciesParam);
      this.resourcesProvider = new ResourcesProvider(dependenciesParam);
      // SingleCheck caches after the first get() but does not lock, so concurrent first calls may
      // each build an ImageUrlBuilder.
      this.vodProvider = SingleCheck.provider(ResourcesFactory.create(apiProvider, configProvider, resourcesProvider));
      this.playerProvider = new PlayerProvider(dependenciesParam);
      this.accountProvider = new AccountProvider(dependenciesParam);
      this.settingsProvider = new SettingsProvider(dependenciesParam);
      this.vodSubscriptionsProvider = VodSubscriptionsFactory.create(accountProvider, SettingsSource.create(), settingsProvider);
      // Depends on vodProvider, resourcesProvider, playerProvider and vodSubscriptionsProvider,
      // all assigned above.
      this.seasonProvider = PrisaNiaFactory.create(vodProvider, resourcesProvider, playerProvider, vodSubscriptionsProvider);
      this.statusProvider = new StatusProvider(dependenciesParam);
      // The only provider here wrapped in DoubleCheck, so one PrisaNiaEpisodesLoader is kept for
      // the lifetime of this component.
      this.seasonPresenterProvider = DoubleCheck.provider(SeasonFactory.create(moduleParam, seasonProvider, statusProvider));
      // Assigned last because nothing in initialize reads it; only the presenter factory methods
      // use it later.
      this.scheduleProvider = new ScheduleProvider(dependenciesParam);
    }

    @Override
    public void injectSeasonFragment(SeasonFragment fragment) {
      // Despite its name, injectSeriesDetails fills a SeasonFragment; its returned instance is
      // ignored here.
      injectSeriesDetails(fragment);
    }

    @Override
    public void injectDetailsFragment(VodSeriesDetailsFragment fragment) {
      // Despite its name, injectFeature fills the details fragment; its return value is unused.
      injectFeature(fragment);
    }

    /**
     * The season-specific fields (BaseFragment injects nothing of its own); a new presenter and
     * timer go to each fragment.
     */
    private SeasonFragment injectSeriesDetails(SeasonFragment instance) {
      // A new presenter is built here, so two season fragments never share one, even though they
      // share the cached loader.
      SeasonFieldInjector.injectPresenter(instance, prisaNiaPresenter());
      SeasonFieldInjector.injectHandler(instance, Preconditions.checkNotNullFromComponent(dependencies.vodFragmentHandler()));
      SeasonFieldInjector.injectTracker(instance, Preconditions.checkNotNullFromComponent(dependencies.vodFragmentTracker()));
      SeasonFieldInjector.injectTimer(instance, new SimpleTimer());
      return instance;
    }

    private VodSeriesDetailsFragment injectFeature(VodSeriesDetailsFragment instance) {
      // A new VodSeriesDetailPresenter and all its use cases go to each details fragment; unlike
      // the season path, no timer is injected.
      FieldInjector.injectSeriesDetails(instance, vodDetailPresenter());
      FieldInjector.injectHandler(instance, Preconditions.checkNotNullFromComponent(dependencies.vodFragmentHandler()));
      FieldInjector.injectTracker(instance, Preconditions.checkNotNullFromComponent(dependencies.vodFragmentTracker()));
      return instance;
    }

    /**
     * These small providers read from AppComponent on every get() and do not cache;
     * Preconditions.checkNotNullFromComponent guards each returned value.
     */
    private static final class ApiProvider implements Provider<EvsaNoManager> {
      private final AppComponent dependencies;

      ApiProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public EvsaNoManager get() {
        // sessionManager() is called again on each get(); a null result throws
        // NullPointerException from the check.
        return Preconditions.checkNotNullFromComponent(dependencies.sessionManager());
      }
    }

    private static final class ConfigProvider implements Provider<ConnectivityProvider> {
      private final AppComponent dependencies;

      ConfigProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ConnectivityProvider get() {
        return Preconditions.checkNotNullFromComponent(dependencies.connectivityProvider());
      }
    }

    private static final class ResourcesProvider implements Provider<Resources> {
      private final AppComponent dependencies;

      ResourcesProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Resources get() {
        // One Resources source feeds both the ResourcesFactory behind vodProvider and
        // PrisaNiaFactory.
        return Preconditions.checkNotNullFromComponent(dependencies.resources());
      }
    }

    private static final class PlayerProvider implements Provider<ProgramDateFormatter> {
      private final AppComponent dependencies;

      PlayerProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ProgramDateFormatter get() {
        return Preconditions.checkNotNullFromComponent(dependencies.programDateFormatter());
      }
    }

    private static final class AccountProvider implements Provider<AppPreferences> {
      private final AppComponent dependencies;

      AccountProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public AppPreferences get() {
        return Preconditions.checkNotNullFromComponent(dependencies.appPreferences());
      }
    }

    private static final class SettingsProvider implements Provider<FeatureFlagManager> {
      private final AppComponent dependencies;

      SettingsProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public FeatureFlagManager get() {
        return Preconditions.checkNotNullFromComponent(dependencies.featureFlagManager());
      }
    }

    private static final class StatusProvider implements Provider<VodStatusRepository> {
      private final AppComponent dependencies;

      StatusProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public VodStatusRepository get() {
        // SeasonFactory reads this only when the DoubleCheck-cached loader is first built; the
        // presenter factory methods call vodStatusRepository() on AppComponent directly instead.
        return Preconditions.checkNotNullFromComponent(dependencies.vodStatusRepository());
      }
    }

    private static final class ScheduleProvider implements Provider<PinRepositoryProvider> {
      private final AppComponent dependencies;

      ScheduleProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public PinRepositoryProvider get() {
        // Reached only through DoubleCheck.lazy handles, each of which calls this at most once and
        // then keeps the result.
        return Preconditions.checkNotNullFromComponent(dependencies.pinRepositoryProvider());
      }
    }
  }
}
