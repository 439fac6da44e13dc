/*
 * Wires one activity and its screens by hand, Dagger style. Builder gathers the application graph,
 * the required AppModule and two modules it can default, and build() returns an AppComponentImpl;
 * plus(FragmentModule) on that returns a FragmentComponentImpl for one screen. AppComponentImpl
 * creates its providers in the constructor, most wrapped in DoubleCheck so each object is made on
 * the first get() and then shared by the activity and every screen graph made from it; other
 * objects are built anew each time a method runs. Static helpers in FragmentComponentImpl take
 * only the activity graph, so AppComponentImpl calls them for its own dialogs and the video
 * controller.
 */
package app.di.module;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.FragmentManager;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.android.coremodule.util.DensityConverter;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.android.iab.purchase.GooglePurchaseInteractor;
import com.lanvonex.core.component.ads.AdRepository;
import com.lanvonex.core.component.channel.ChannelProvider;
import com.lanvonex.core.component.consents.ConsentManager;
import com.lanvonex.core.component.hub.HubProvider;
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodTermsChecker;
import com.lanvonex.core.component.hub.vod.watchlist.VodWatchListRepository;
import com.lanvonex.core.component.login.ZapiLoginManager;
import com.lanvonex.core.component.progress.usecase.ProgressRefreshUseCase;
import com.lanvonex.core.dagger.application.ApplicationComponent;
import com.lanvonex.core.epg.DbEpgDataSource;
import com.lanvonex.core.epg.EpgCache;
import com.lanvonex.core.epg.UpdateEpgInteractor;
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParamsFactory;
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParamsFactory;
import com.lanvonex.core.pin.PinManager;
import com.lanvonex.core.player.LanvonexPlayerControl;
import com.lanvonex.core.prefs.CatalogPrefsFactory;
import com.lanvonex.core.provider.AdManagerAdViewBuilder;
import com.lanvonex.core.provider.AdRequestFactory;
import com.lanvonex.core.provider.ChannelCursorMapperFactory;
import com.lanvonex.core.provider.CookieHelper;
import com.lanvonex.core.provider.IconProvider;
import com.lanvonex.core.provider.IntentProvider;
import com.lanvonex.core.provider.PipController;
import com.lanvonex.core.provider.UriProvider;
import com.lanvonex.core.tracking.BrazeClient;
import com.lanvonex.core.tracking.CollectionTrackingFactory;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.in_app_messaging.data.ActionTypeProvider;
import com.lanvonex.in_app_messaging.data.InAppMessageConfig;
import com.lanvonex.in_app_messaging.manager.InAppMessagingManager;
import com.lanvonex.jalnenix.CastCoordinator;
import com.lanvonex.jalnenix.CastMenuItemController;
import com.lanvonex.jalnenix.CastPreferences;
import com.lanvonex.jalnenix.JalnenixManager;
import com.lanvonex.jalnenix.MediaRouterFactory;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.MobileActivityInjector;
import com.lanvonex.mobile.ads.AdPresenter;
import com.lanvonex.mobile.ads.InterstitialAdController;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.components.consents.ConsentDialogPresenter;
import com.lanvonex.mobile.components.detail.DetailsActivity;
import com.lanvonex.mobile.components.detail.DetailsFragmentFactory;
import com.lanvonex.mobile.components.detail.DetailsPresenter;
import com.lanvonex.mobile.components.detail.MiniDetailRepository;
import com.lanvonex.mobile.components.login.LoginFragment;
import com.lanvonex.mobile.components.login.LoginPresenterFactory;
import com.lanvonex.mobile.components.login.OnboardingActivity;
import com.lanvonex.mobile.components.login.OnboardingActivityInjector;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoController;
import com.lanvonex.mobile.components.shop.sync.ShopSync;
import com.lanvonex.mobile.views.fullcastcontroller.FullCastControllerDialog;
import com.lanvonex.mobile.views.zapping.ChannelListSelector;
import com.lanvonex.mobile.views.zapping.DataSourceSelectorPair;
import com.lanvonex.mobile.views.zapping.StreamSelector;
import com.lanvonex.pin.data.PinEvent;
import com.lanvonex.pin.data.PinException;
import com.lanvonex.playbacksdk.device.PlaybackCapabilitiesManager;
import com.lanvonex.ssomanager.SsoUser;
import com.lanvonex.tcf.TcfManager;

import javax.inject.Provider;
import com.lanvonex.core.component.hub.series.SeriesPage;
import com.lanvonex.core.component.hub.series.SeriesRepository;
import com.lanvonex.core.component.hub.series.SeriesHub;
import com.lanvonex.core.component.hub.series.SeriesPresenterFactory;
import com.lanvonex.core.component.hub.series.SeriesHubPresenter;
import com.lanvonex.core.component.hub.series.season.SeasonHubFactory;
import com.lanvonex.core.component.hub.series.season.SeriesSeasonPresenter;
import com.lanvonex.core.component.hub.recordingusecase.BatchRemoveRecordingsUseCase;
import injection.RecordingSelection;
import app.navigation2.BaseActivityMembersInjector;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.ads.VideoAdPresenter;
import com.lanvonex.mobile.views.ProgramCountdownPresenter;
import com.lanvonex.core.model.vod.VodMovieInfoFactory_Factory;
import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.model.watchintent.WatchIntentFactory_Factory;
import com.lanvonex.core.player.PlayerDeviceFactory;
import com.lanvonex.core.views.ads.GT12ComponentFactory;
import com.lanvonex.core.views.ads.GT12LayoutFactory;
import com.lanvonex.core.views.ads.GT12PresenterFactory;
import com.lanvonex.core.views.ads.GT12StateFactory;
import com.lanvonex.core.views.ads.GT12ViewFactory;
import app.watch.source.LivePlaybackParams;
import app.watch.source.OfflineLocalRecordingPlaybackParams;
import app.watch.source.RecordingSource;
import app.watch.source.ReplaySource;
import app.watch.source.TimeshiftPlayable;
import app.watch.source.TimeshiftSource;
import app.watch.source.VodEpisodePlayable;
import app.watch.source.VodMoviePlayable;
import app.watch.source.VodTrailerPlaybackParams;
import common.LongDivider;
import storage.StorageInfo;
import com.lanvonex.core.model.VodTrailerInfo;
import app.ui.adapter.ProgramAdapter;
import app.ui.adapter.ProgramAdapterFactory;
import app.ui.adapter.ProgramAdapterInjector;
import app.di.hub.HostProvider;
import app.media.ResourcesFactory;
import pager.ChannelPagerAdapter;
import com.lanvonex.mobile.components.login.LoginPresenter;
import details.CreditsFactory;
import details.TrackDetailsUseCase;
import deeplink.DeepLinkResolver;
import playback.GetNonLiveProgressPercentUseCase;
import playback.GetWatchButtonsStateUseCase;
import filter.FilterAndSortOptionsDialog;
import kotlinx.coroutines.Dispatchers;
import androidx.annotation.NonNull;
import app.ad.AdBreakMapper;
import com.lanvonex.core.views.ads.AdBreakResolver;
import com.lanvonex.core.views.ads.AdBreakResolver2;
import com.lanvonex.core.views.ads.AdBreakScheduler;
import com.lanvonex.core.views.ads.AdBreakSelector;
import com.lanvonex.core.views.ads.AdBreakTracker;
import com.lanvonex.core.views.ads.AdBreakUpdater;
import com.lanvonex.core.views.ads.AdUrlHelper;
import com.lanvonex.core.component.hub.vod.watchlist.AddToWatchListUseCase;
import com.lanvonex.android.coremodule.util.AlexaDetector;
import app.launcher.AppLauncher;
import app.di.module.AppModule;
import com.lanvonex.mobile.components.channel.list.BaseChannelListFragment;
import app.di.hub.BillingExecutorProvider;
import app.di.hub.BillingNotifierProvider;
import bottomsheet.BottomSheetPresenter;
import com.lanvonex.mobile.components.channel.ChannelAdsPresenter;
import app.di.hub.ChannelAndBillingModule;
import app.platform.ChannelClickTracker;
import app.channels.ChannelGridFragment;
import app.channels.ChannelGridFragmentInjector;
import com.lanvonex.mobile.components.guide.ChannelGuideFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListAdapter;
import com.lanvonex.mobile.components.channel.list.ChannelListFieldInjector;
import com.lanvonex.mobile.components.channel.list.ChannelListFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListFragment2;
import app.di.hub.ChannelListPresenterProvider;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.mobile.components.channel.list.ChannelPresenterFactory;
import com.lanvonex.mobile.components.channel.ChannelPagerFragment;
import com.lanvonex.mobile.components.channel.ChannelPagerFragmentInjector;
import com.lanvonex.core.component.channel.ChannelProviderWrapper;
import com.lanvonex.core.component.channel.ChannelRepository;
import com.lanvonex.mobile.components.channel.list.ChannelViewHolder;
import holder.ChannelViewHolderFactory;
import com.lanvonex.mobile.components.channel.list.ChannelViewHolderInjector;
import me.ChannelsSearchRepository;
import app.di.hub.ChildFragmentManagerProvider;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.core.contentaggregation.ContentAggregator;
import com.lanvonex.core.provider.CustomSnackBarProvider;
import teaser.factory.DefaultTeaserFactory;
import com.lanvonex.core.lpvr.localrecording.usecase.DeleteLocalRecordingUseCase;
import com.lanvonex.mobile.components.detail.DetailFragment;
import com.lanvonex.core.component.ads.DeviceAdLoader;
import com.lanvonex.mobile.components.hub.drilldown.DrillDownFragment;
import com.lanvonex.mobile.components.hub.drilldown.DrilldownFieldSetters;
import teaser.factory.EditorialCollectionFactory;
import teaser.factory.EditorialPageTeaserFactory;
import di.recording.EpisodeRecorder;
import ui.externalapp.ExternalAppDialogPresenter;
import com.lanvonex.core.component.external.ExternalAppDialogResolver;
import teaser.factory.ExternalAppTeaserFactory;
import com.lanvonex.core.component.external.ExternalContentRepository;
import teaser.factory.ExternalContentTeaserFactory;
import com.lanvonex.core.search.results.external.ExternalSearchRepository;
import com.lanvonex.core.search.results.external.ExternalSearchResultFactory;
import com.lanvonex.core.views.ads.FastForwardChecker;
import com.lanvonex.core.component.channel.FavoritesUploader;
import com.lanvonex.core.lpvr.localrecording.usecase.FindCollidingRecordingsUseCase;
import com.lanvonex.core.views.ads.FindCurrentPlayingAdBreakUseCase;
import app.di.module.FullCastControllerInjector;
import com.lanvonex.core.component.language.GetEnabledAudioLanguageUseCase;
import com.lanvonex.core.component.language.GetLanguageNameUseCase;
import com.lanvonex.core.epg.GetProgramInfoUseCase;
import recording.usecase.GetRecordingStateUseCase;
import com.lanvonex.mobile.components.guide.GuideFragment;
import com.lanvonex.mobile.components.guide.GuidePresenter;
import com.lanvonex.mobile.components.guide.GuideTabFragmentPresenter;
import com.lanvonex.core.component.ads.HighlightsAdsUseCase;
import com.lanvonex.core.component.hub.HitParamsSetter;
import com.lanvonex.core.provider.HtmlFormatter;
import com.lanvonex.mobile.components.hub.HubComponent;
import com.lanvonex.mobile.components.hub.hubcontent.HubContentFieldSetters;
import com.lanvonex.mobile.components.hub.hubcontent.HubContentFragment;
import hub.ui.HubContentMapper;
import com.lanvonex.mobile.components.hub.HubFieldSetters;
import com.lanvonex.mobile.components.hub.HubFragment;
import com.lanvonex.mobile.components.hub.HubItemViewHolderFactory;
import com.lanvonex.mobile.components.hub.HubModule;
import com.lanvonex.core.component.hub.HubPageFactory;
import com.lanvonex.core.component.hub.HubPresenter;
import com.lanvonex.core.component.hub.submenu.HubSubmenuPresenter;
import com.lanvonex.core.component.hub.HubViewStateFactory;
import app.media.ImageUrlBuilder;
import com.lanvonex.core.component.language.LanguageDataSource;
import com.lanvonex.core.component.language.LanguageNameMapper;
import com.lanvonex.core.component.language.LanguageNamesRepository;
import app.channels.LivePreviewPresenterFactory;
import app.channels.LivePreviewScreen;
import com.lanvonex.core.views.live.LiveProgressTimePresenter;
import com.lanvonex.core.component.hub.hubusecase.LoadHubUseCase;
import app.marquee.LoadMarqueeTeaserViewStateUseCase;
import app.di.hub.LoaderManagerProvider;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository;
import com.lanvonex.core.component.hub.teaser.collection.LocalRecordingTeaserMapper;
import teaser.factory.LocalRecordingTeaserModelFactory;
import com.lanvonex.core.lpvr.usage.LocalStorageUsageProvider;
import teaser.LogTeaserActionUseCase;
import com.lanvonex.mobile.components.login.LoginFragment2;
import com.lanvonex.mobile.components.login.LoginFragment2Injector;
import com.lanvonex.mobile.components.login.LoginFragmentFieldSetters;
import com.lanvonex.core.component.login.LoginPresenter2;
import com.lanvonex.core.lpvr.localrecording.LpvrScheduleErrorHandler;
import com.lanvonex.mobile.components.hub.marquee.presenter.MarqueeTeaserPresenterFactory;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetLauncher;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetPresenter;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetView;
import com.lanvonex.mobile.components.hub.vod.movie.details.MovieDetailsFieldSetters;
import com.lanvonex.core.component.hub.vod.movie.details.MovieDetailsViewStateFactory;
import com.lanvonex.core.component.hub.vod.movie.details.MovieDetailsViewStateProvider;
import nortevia.NorteViaFragment;
import onboarding.OnboardingWebviewPresenter;
import com.lanvonex.core.component.hub.PageZapiDataSource;
import tabs.PagerAdapterInjector;
import com.lanvonex.pin.data.PinBlockedTimer;
import app.pin.PinPresenter;
import com.lanvonex.core.pin.PinStateLogger;
import com.lanvonex.core.views.ads.PlayableScheduleCopier;
import com.lanvonex.core.views.ads.PlayableStateUpdater;
import com.lanvonex.core.component.player.PlayerControlsViewStateFactory;
import app.navigation2.PlayerFragment;
import com.lanvonex.core.component.hub.recordingusecase.PlaylistDurationUseCase;
import com.lanvonex.mobile.components.guide.PowerGuideFragment;
import com.lanvonex.mobile.components.guide.PowerGuideFragmentInjector;
import com.lanvonex.mobile.components.detail.ProgramDetailPresenter;
import teaser.factory.ProgramTeaserFactory;
import teaser.factory.ProviderTeaserFactory;
import com.lanvonex.android.iab.lanvonex.mobile.executor.PurchaseExecutor;
import com.lanvonex.core.lpvr.localrecording.usecase.RecordLpvrEpisodeUseCase;
import com.lanvonex.lpvr.utils.RecorderErrorMapper;
import com.lanvonex.mobile.components.hub.drilldown.RecordingDrilldownPresenter;
import com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase;
import com.lanvonex.core.component.recording.recordingnumber.RecordingNumberPresenter;
import com.lanvonex.core.component.recording.recordingnumber.RecordingNumberRepository;
import com.lanvonex.core.component.hub.recordingusecase.RecordingPageUseCase;
import com.lanvonex.core.search.results.recordings.RecordingSearchRepository;
import app.recording.RecordingSheetInjector;
import com.lanvonex.core.views.live.RecordingStatePresenter;
import com.lanvonex.core.component.hub.teaser.collection.RecordingTeaserProvider;
import loaders.RecordingsLoader;
import loaders.RecordingsLoaderFactory;
import com.lanvonex.core.component.recording.RecordingsRepository;
import com.lanvonex.mobile.components.guide.RefreshTimer;
import com.lanvonex.core.component.hub.vod.watchlist.RemoveFromWatchListUseCase;
import com.lanvonex.core.search.SearchCoordinator;
import com.lanvonex.core.search.SearchPresenter;
import search.adapter.SearchResultsAdapter;
import search.adapter.SearchResultsFragment;
import app.di.hub.SearchShowsGlobalProvider;
import app.di.hub.SearchShowsLoaderProvider;
import app.di.hub.SearchShowsProvider;
import app.series.seasons.SeasonTabListener;
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexFetcher;
import seldemex.SeldeMexLoader;
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexPresenterFactory;
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexRepositoryFactory;
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexTitleProcessor;
import app.series.seasons.SeriesFragment;
import com.lanvonex.core.component.hub.series.SeriesModule;
import recording.usecase.SeriesRecordingActiveUseCase;
import com.lanvonex.core.component.hub.teaser.collection.SeriesRecordingStatusLoader;
import dorrevio.SeriesSeasonFragment;
import teaser.factory.SeriesTeaserFactory;
import com.lanvonex.mobile.components.settings.SettingsFragment;
import com.lanvonex.mobile.components.settings.SettingsPresenter;
import com.lanvonex.mobile.components.settings.SettingsPresenterInjector;
import onboarding.ShopFragment;
import com.lanvonex.core.search.results.shows.ShowResultFactory;
import com.lanvonex.core.component.hub.recordingusecase.StopSeriesRecordingUseCase;
import com.lanvonex.core.component.hub.subnavigation.SubNavigationPresenter;
import com.lanvonex.core.component.hub.subnavigation.SubNavigationRepository;
import com.lanvonex.core.component.hub.subnavigation.SubNavigationZapiDataSource;
import tabs.TabFragment;
import tabs.TabFragmentInjector;
import teaser.factory.TeaserModelFactory;
import app.media.TimerFactory;
import teaser.factory.TvMetaChannelTeaserFactory;
import com.lanvonex.core.component.hub.recordingusecase.UndeleteRecordingUseCase;
import com.lanvonex.mobile.components.hub.UpsellRecordingsFragment;
import com.lanvonex.core.provider.VersionProviderFactory;
import com.lanvonex.mobile.components.mediaplayer.VideoControllerState;
import viewmode.ViewModePresenter;
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeLoader;
import teaser.factory.VodEpisodeTeaserFactory;
import com.lanvonex.core.component.hub.vod.movie.details.VodMovieDetailPresenter;
import com.lanvonex.mobile.components.hub.vod.movie.details.VodMovieDetailsFragment;
import com.lanvonex.core.search.results.vod.VodMovieSearchResultFactory;
import teaser.factory.VodMovieTeaserFactory;
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderUseCase;
import com.lanvonex.core.search.results.vod.VodSearchResultsProvider;
import com.lanvonex.core.search.results.vod.VodSeriesSearchResultFactory;
import teaser.factory.VodSeriesTeaserFactory;
import com.lanvonex.core.model.watchintent.WatchIntentParamsFactory;
import com.lanvonex.core.model.watchintent.WatchIntentParamsValidator_Factory;

import activity.ActivityDelegate;
import app.ad.ReplayAdPolicy;
import com.lanvonex.core.player.PlayerMembersInjector;
import com.lanvonex.core.player.PlayerHostPresenter;
import com.lanvonex.core.views.WatchPresenter;
import com.lanvonex.core.component.channel.RestoreSelectedChannelUseCase;
import config.ResumeUseCase;
import com.lanvonex.core.component.language.LanguageNamesUseCase;
import com.lanvonex.core.player.tracking.PlaybackTracker;
import com.lanvonex.core.service.retrofit.WatchManager;
import app.config.ActivityInjector;
import app.config.Flavor;
import app.config.SettingsRepository;
import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkRouter;
import app.di.hub.ComponentInjector;
import app.di.hub.FragmentModule;
import app.inappmessage.InAppMessageRepository;
import app.inappmessage.action.InAppMessageActionDispatcher;
import app.media.BrandLogoUrlProvider;
import app.navigation2.NavigationDrawerFragment;
import app.navigation2.NavigationDrawerFragmentMembersInjector;
import app.platform.AlertDialogProvider;
import app.platform.Clock;
import app.platform.StringProvider;
import app.recording.RecordingBottomSheet;
import app.recording.RecordingBottomSheetFragment;
import app.ui.SnackBarProvider;
import app.vod.VodZapiInterface;
import app.vod.repository.VodSeriesRepository;
import connectivity.ConnectivityProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import deeplinking.DeepLinkInteractor;
import di.PinRepositoryProvider;
import di.inject.JalnenixOnboardingPresenter;
import drawer.DrawerPageMapper;
import factory.ChannelsDataSource;
import factory.ComponentFactory;
import factory.ProviderFactory;
import json.GsonHelper;
import featureflags.FeatureFlagManager;
import kotlinx.coroutines.flow.MutableSharedFlow;
import movies.VodMovieRepository;
import navigation.Navigator;
import notification.NotificationHelper;
import toast.ToastHelper;
import ui.externalapp.ExternalAppDialogFragment;
import variant.VariantProvider;
import zapi.ZapiExceptionFactory;

/**
 * The graph of one activity, put together the way Dagger would: built on the application graph
 * (dependencies) and the activity's modules, it fills the activities, dialogs and screens. It is
 * obtained only through builder().
 */
public final class DaggerAppComponent {

    /**
     * Private and never called here, so the outer class serves only as a holder for builder() and
     * the two graph classes.
     */
    private DaggerAppComponent() {
    }

    /**
     * Each call returns a new, empty Builder; two builders share nothing, so activities built from
     * separate builders get separate graphs.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the graph's inputs. All four setters reject null at once with NullPointerException
     * and return this builder, so they can be chained in any order; a setter called twice keeps
     * the last value.
     */
    public static final class Builder {
        /**
         * The application graph; AppComponentImpl and each screen graph read their long-lived
         * collaborators through its getters.
         */
        private ApplicationComponent dependencies;
        /**
         * The activity's own module: the context, activity and fragment manager providers, the two
         * PIN flows, the package manager, the ad view, the messaging parts and the core utils come
         * from its factories.
         */
        private AppModule appModule;
        /**
         * Defaulted by build() when unset; its factories supply the interstitial ads, the shop
         * sync chain, the media player and the navigation drawer presenter.
         */
        private AppProvidesModule appProvidesModule;
        /**
         * Defaulted by build() when unset; its factories supply the billing repository, the
         * purchase helper, the recording sheet builder and the media bottom sheet view and
         * launcher.
         */
        private AppDialogModule appDialogModule;

        private Builder() {
        }

        public Builder dependencies(ApplicationComponent dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder appProvidesModule(AppProvidesModule appProvidesModule) {
            this.appProvidesModule = Preconditions.checkNotNull(appProvidesModule);
            return this;
        }

        public Builder appDialogModule(AppDialogModule appDialogModule) {
            this.appDialogModule = Preconditions.checkNotNull(appDialogModule);
            return this;
        }

        /**
         * Every call makes a new AppComponentImpl, so building twice yields two graphs whose
         * DoubleCheck providers build their objects separately: two alert dialog providers, two
         * EPG caches and so on.
         */
        public AppComponent build() {
            // The application graph and the activity's module are required; the modules without
            // state are created when not given.
            Preconditions.checkBuilderRequirement(dependencies, ApplicationComponent.class);
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // The default module is written back into the builder, so a second build() on the same
            // builder reuses this module instance instead of creating another; the graphs still
            // differ because each constructs its own providers.
            if (appProvidesModule == null) {
                appProvidesModule = new AppProvidesModule();
            }
            if (appDialogModule == null) {
                appDialogModule = new AppDialogModule();
            }
            return new AppComponentImpl(dependencies, appModule, appProvidesModule, appDialogModule);
        }
    }

    /**
     * The activity graph. Its provider fields are final and set once in the constructor. A
     * DoubleCheck provider builds its object on the first get(), under a lock, and returns that
     * same object afterwards; for example, the activity's alert dialog field and the hub screen's
     * navigator slot both call alertDialogProvider.get(), and the second call gets the object the
     * first one built.
     */
    static final class AppComponentImpl implements AppComponent {
        /**
         * Kept as fields because the provider lambdas and the screen graphs read them long after
         * the constructor has returned.
         */
        final ApplicationComponent dependencies;
        final AppModule appModule;
        final AppProvidesModule appProvidesModule;
        final AppDialogModule appDialogModule;

        /**
         * These three are not wrapped in DoubleCheck here, so whether repeated gets return one
         * object is decided by AppModule's factories; the lambdas below call get() on them each
         * time they run.
         */
        final Provider<Context> contextProvider;
        final Provider<Activity> activityProvider;
        /**
         * Read by the media bottom sheet view provider and by each NorteViaFragment, at the time
         * those are built.
         */
        final Provider<FragmentManager> fragmentManagerProvider;
        /**
         * One per activity graph. It fills the activity's dialog slot, the base activity's
         * analytics slot and the dialog slots of many screens, which therefore all share it.
         */
        final Provider<AlertDialogProvider> alertDialogProvider;
        /**
         * One per activity graph, built from contextProvider's context and the application graph's
         * string provider; getRecordingRepository and vodFragmentTracker hand out this same
         * object.
         */
        final Provider<SnackBarProvider> snackBarProvider;
        /**
         * Memoized over AppModule's PinStateFlowFactory, so getPinFlow returns one flow for the
         * life of this graph.
         */
        final Provider<MutableSharedFlow<PinEvent>> pinFlowProvider;
        // The purchase PIN entries, apart from the PIN outcomes of pinFlowProvider.
        final Provider<PinRepositoryProvider> pinRepositoryProvider;
        /**
         * Memoized over AppModule.providePinExceptionFlow; vodPresenterSettings and the movie
         * details presenter receive this one flow.
         */
        final Provider<MutableSharedFlow<PinException>> pinExceptionFlowProvider;
        /**
         * One PipController per activity graph: getProviderSelector, the player controls state
         * factory, the settings presenter and the player fragment's recording slot all receive it.
         */
        final Provider<PipController> pipControllerProvider;
        /**
         * Memoizes what BillingRepositoryFactory builds from the application graph's variant;
         * getBillingRepository, the purchase helper and each purchase executor get the one
         * instance.
         */
        final Provider<VariantProvider> variantProvider;
        /**
         * One InterstitialAdController per activity graph, shared by the activity field and
         * getAdsController.
         */
        final Provider<InterstitialAdController> interstitialAdControllerProvider;
        /**
         * Not memoized here; whether each get gives a new ad view is up to StorageFactory.
         * getStorage and every AdManagerAdViewBuilder made below ask this provider.
         */
        final Provider<com.google.android.gms.ads.admanager.AdManagerAdView> adManagerAdViewProvider;
        /**
         * A plain lambda without DoubleCheck, so every get() builds a new AdManagerAdViewBuilder.
         * The details and video ad presenters and the guide, hub and channel pager screens receive
         * this provider rather than one builder.
         */
        final Provider<AdManagerAdViewBuilder> adManagerAdViewBuilderProvider;
        /**
         * One DetailsPresenter per activity graph, injected into the activity.
         */
        final Provider<DetailsPresenter> detailsPresenterProvider;
        final Provider<ConsentDialogPresenter> consentDialogPresenterProvider;
        final Provider<InAppMessagingManager> inAppMessagingManagerProvider;
        /**
         * One ShopSync per activity graph; its billing notifier chain is resolved when it is first
         * asked for.
         */
        final Provider<ShopSync> shopSyncProvider;
        /**
         * One EpgCache over the application graph's WorkManager, shared by the activity, the login
         * fragment, the onboarding web view presenter, the channel pager and the guide presenter.
         */
        final Provider<EpgCache> epgCacheProvider;
        /**
         * One zapping pair per activity graph: getZappingController and getZappingViewModel return
         * it, and the cast controller dialog and the player fragment receive it.
         */
        final Provider<DataSourceSelectorPair> dataSourceSelectorPairProvider;
        /**
         * One UriProvider per activity graph, used by the PiP controller's intent provider, the
         * navigation drawer, the onboarding web view, settings, the login callbacks and the guide
         * presenter.
         */
        final Provider<UriProvider> uriProvider;
        /**
         * The activity graph's channels data source; the screens' channelsDataSource() returns
         * this, while dependencies.getChannelsDataSource() comes from the application graph, and
         * several constructors, such as the channel list selector's, take both.
         */
        final Provider<ChannelsDataSource> channelsDataSourceProvider;
        // The language names the player loads and its audio/subtitle sheet shows.
        final Provider<LanguageNamesRepository> languageNamesRepositoryProvider;

        /**
         * Field order in this constructor matters: a lambda that reads another final field by name
         * compiles only once that field is assigned, so contextProvider comes before the dialog
         * and snack bar providers, and uriProvider before pipControllerProvider. The DoubleCheck
         * wrappers do not run their lambdas here; nothing inside them is built until the first
         * get().
         */
        AppComponentImpl(ApplicationComponent dependencies, AppModule appModule,
                         AppProvidesModule appProvidesModule, AppDialogModule appDialogModule) {
            this.dependencies = dependencies;
            this.appModule = appModule;
            this.appProvidesModule = appProvidesModule;
            this.appDialogModule = appDialogModule;
            // The AppModule providers are set first because the lambdas after them read
            // contextProvider by name, which Java allows only after that final field is assigned.
            this.contextProvider = ContextFactory.create(appModule);
            this.activityProvider = ActivityFactory.create(appModule);
            this.fragmentManagerProvider = FragmentManagerFactory.create(appModule);
            // The dialog provider is made from contextProvider's context at the first get, not at
            // construction.
            this.alertDialogProvider = DoubleCheck.provider(() -> new AlertDialogProvider(contextProvider.get()));
            this.snackBarProvider = DoubleCheck.provider(() -> new SnackBarProvider(contextProvider.get(),
                    dependencies.getStringProvider()));
            this.pinFlowProvider = DoubleCheck.provider(PinStateFlowFactory.create(appModule));
            // The flow has no replay and no extra buffer and suspends on overflow: emit waits
            // until every current collector has received the value, and with no collector the
            // value is dropped at once. For example, an entry emitted while no screen collects is
            // gone; with two collecting screens, emit returns only after both have received it.
            this.pinRepositoryProvider = DoubleCheck.provider(() -> new PinRepositoryProvider(
                    kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND)));
            // Memoized, so the movie details presenter and vodPresenterSettings() share one
            // exception flow; what is emitted into it through one holder reaches collectors that
            // obtained it through the other.
            this.pinExceptionFlowProvider = DoubleCheck.provider(appModule::providePinExceptionFlow);
            // Assigned before pipControllerProvider because that lambda reads uriProvider; Java
            // rejects reading a blank final field inside a constructor lambda before it is
            // definitely assigned.
            this.uriProvider = DoubleCheck.provider(() -> new UriProvider(dependencies.getVariant(),
                    dependencies.getAppPrefs()));
            // PackageManagerFactory is created and read inside the lambda, so the package manager
            // is taken from contextProvider at the first get; the icon and intent providers are
            // new and belong to this one PiP controller.
            this.pipControllerProvider = DoubleCheck.provider(() -> new PipController(dependencies.getAndroidOsProvider(),
                    dependencies.getLanvonexPlayerControl(), dependencies.getAppPrefs(), dependencies.getStringProvider(),
                    new IconProvider(), new IntentProvider(uriProvider.get()),
                    PackageManagerFactory.create(appModule, contextProvider).get()));
            this.variantProvider = DoubleCheck.provider(() -> BillingRepositoryFactory.provideBillingRepository(
                    appDialogModule, dependencies.getVariant()));
            // AdsFactory gets contextProvider itself rather than a context.
            this.interstitialAdControllerProvider = DoubleCheck.provider(AdsFactory.create(appProvidesModule,
                    contextProvider));
            // StorageFactory also gets contextProvider rather than a context; its result is kept
            // unwrapped.
            this.adManagerAdViewProvider = StorageFactory.create(appModule, contextProvider);
            // Each builder gets the ad view provider, not a view, plus a DensityConverter for
            // contextProvider's context and a new AdRequestFactory.
            this.adManagerAdViewBuilderProvider = () -> new AdManagerAdViewBuilder(adManagerAdViewProvider,
                    dependencies.getResources(), new DensityConverter(contextProvider.get()),
                    dependencies.getTrackingDispatcher(), new AdRequestFactory());
            // Memoized, though it takes the builder provider rather than a builder, so it can
            // obtain new builders after it is created; the mini detail repository, ad repository
            // and details fragment factory are its own.
            this.detailsPresenterProvider = DoubleCheck.provider(() -> new DetailsPresenter(dependencies.getResources(),
                    dependencies.getWatchManager(), new MiniDetailRepository(dependencies.getEpgRepo()),
                    dependencies.getEvsaNoManager(), adManagerAdViewBuilderProvider,
                    new AdRepository(dependencies.getRetrofitZapiService()), dependencies.getJalneNixSession(),
                    new DetailsFragmentFactory()));
            this.consentDialogPresenterProvider = DoubleCheck.provider(() -> new ConsentDialogPresenter(
                    dependencies.getConsentsManager(), dependencies.getEvsaNoManager(), dependencies.getStringProvider()));
            // The messaging store and configuration are made inside the lambda, so AppModule's
            // factories for them run only on the first get, from the application graph's variant
            // and dev settings helper.
            this.inAppMessagingManagerProvider = DoubleCheck.provider(() -> {
                ActionTypeProvider actionTypeProvider = MessagingStoreFactory.provideMessagingStore(appModule,
                        dependencies.getVariant());
                InAppMessageConfig config = MessagingConfigFactory.provideMessagingConfig(appModule,
                        dependencies.getDevSettingsHelper());
                // contextProvider is read here, at the first get, so the manager is made with
                // whatever context AppModule provides then, together with the ZTracker and bridge
                // tracker.
                return MessagingManagerFactory.provideMessagingManager(appModule, contextProvider.get(),
                        actionTypeProvider, dependencies.getZTracker(), config, dependencies.getBridgeTracker());
            });
            // The shop sync chain: a notifier factory over the purchase JSON builder and session
            // repository, a billing notifier over that, and a crossgrading helper over
            // contextProvider. The getters are passed as method references, so this line itself
            // calls none of them.
            this.shopSyncProvider = DoubleCheck.provider(ShopSyncFactory.create(appProvidesModule,
                    CrossgradingHelperFactory.create(appProvidesModule, contextProvider),
                    BillingNotifierFactory.create(appProvidesModule, NotifierFactory.create(appProvidesModule,
                            dependencies::getPurchaseJsonBuilder, dependencies::getSessionRepository))));
            this.epgCacheProvider = DoubleCheck.provider(() -> new EpgCache(dependencies.getWorkManager()));
            // ProviderFactory receives the content resolver as a method reference and a cursor
            // mapper factory that is given GsonHelper's constructor reference and the shared
            // component factory instance.
            this.channelsDataSourceProvider = DoubleCheck.provider(ProviderFactory.create(dependencies::getContentResolver,
                    ChannelCursorMapperFactory.create(GsonHelper::new, ComponentFactory.instance())));
            // The pair holds two StreamSelectors, each over its own ChannelListSelector, since
            // channelListSelector() builds a new one per call; after the first get, both selectors
            // stay fixed for this graph.
            this.dataSourceSelectorPairProvider = DoubleCheck.provider(() -> new DataSourceSelectorPair(
                    new StreamSelector(channelListSelector()), new StreamSelector(channelListSelector())));
            // The language data source reads the application graph's Retrofit service; because
            // this is memoized, the bottom sheets' language name use cases and the player host's
            // LanguageNamesUseCase share one repository.
            this.languageNamesRepositoryProvider = DoubleCheck.provider(() -> new LanguageNamesRepository(
                    new LanguageDataSource(dependencies.getRetrofitZapiService())));
        }

        /**
         * A new selector per call, taking both the application graph's channels data source and
         * this graph's memoized one.
         */
        private ChannelListSelector channelListSelector() {
            return new ChannelListSelector(dependencies.getAppPrefs(), dependencies.getConnectivityProvider(),
                    dependencies.getChannelsDataSource(), channelsDataSourceProvider.get(), dependencies.getEpgRepository());
        }

        /**
         * A new VodTermsChecker with a new Clock per call; the activity's movie params factory and
         * each screen that calls vodTermsChecker() get their own.
         */
        private VodTermsChecker vodTermsChecker() {
            return new VodTermsChecker(dependencies.getAppPrefs(), new Clock(), dependencies.getFeatureFlagManager());
        }

        /**
         * From here to getActivity, each getter returns an application graph object or the value
         * of one of this graph's providers; getProviderSelector and getBillingRepository build
         * their object on their first call and return it afterwards.
         */
        @Override
        public LanvonexPlayerControl getPlayerConfig() {
            return dependencies.getLanvonexPlayerControl();
        }

        @Override
        public UpdateEpgInteractor getChannelsProvider() {
            return dependencies.getEpgRepository2();
        }

        @Override
        public PlaybackCapabilitiesManager getPlaybackDevice() {
            return dependencies.getPlayerDevice();
        }

        @Override
        public CookieHelper getProviderRepository() {
            return dependencies.getProviderRepository();
        }

        @Override
        public PipController getProviderSelector() {
            return pipControllerProvider.get();
        }

        @Override
        public TrackingDispatcher getTrackingAgent() {
            return dependencies.getTrackingDispatcher();
        }

        @Override
        public VariantProvider getBillingRepository() {
            return variantProvider.get();
        }

        /**
         * Comes from AppModule's activity factory; injectMobileActivity also casts this value to
         * DeepLinkHandler, so the activity must implement that interface or the cast throws
         * ClassCastException.
         */
        @Override
        public Activity getActivity() {
            return activityProvider.get();
        }

        /**
         * Base activity members are injected first, then the MobileActivity fields. Several
         * objects here are new per call (the Braze client, channel repository, VOD repositories,
         * timers, router, navigator); the rest come from memoized providers or straight from the
         * application graph.
         */
        @Override
        public void injectMobileActivity(MobileActivity mobileActivity) {
            injectBaseActivity(mobileActivity);
            MobileActivityInjector.injectAlertDialogProvider(mobileActivity, alertDialogProvider.get());
            MobileActivityInjector.injectAndroidOsProvider(mobileActivity, dependencies.getAndroidOsProvider());
            MobileActivityInjector.injectAppPreferences(mobileActivity, dependencies.getAppPrefs());
            // The Braze client is new for the activity and built on contextProvider's context; the
            // settings screen builds a separate one.
            MobileActivityInjector.injectBrazeClient(mobileActivity, new BrazeClient(contextProvider.get()));
            MobileActivityInjector.injectNotificationHelper(mobileActivity, new NotificationHelper());
            MobileActivityInjector.injectCastCoordinator(mobileActivity, dependencies.getJalneNixConfig());
            MobileActivityInjector.injectCastHelper(mobileActivity, dependencies.getMobileCastComponent());
            MobileActivityInjector.injectCastMenuItemController(mobileActivity, dependencies.getJalneNixFeature());
            // A CatalogPrefsFactory over contextProvider is made and read here, so the activity
            // gets prefs built for this injection.
            MobileActivityInjector.injectCatalogPrefs(mobileActivity, CatalogPrefsFactory.create(contextProvider).get());
            MobileActivityInjector.injectChannelsLoader(mobileActivity, dependencies.getChannelsLoader());
            MobileActivityInjector.injectChannelProvider(mobileActivity, new ChannelProvider());
            MobileActivityInjector.injectConsentDialogPresenter(mobileActivity, consentDialogPresenterProvider.get());
            MobileActivityInjector.injectDeepLinkRouter(mobileActivity, new DeepLinkRouter(new DeepLinkInteractor()));
            // The activity handles the links it routes.
            MobileActivityInjector.injectDeepLinkHandler(mobileActivity, (DeepLinkHandler) activityProvider.get());
            MobileActivityInjector.injectDrawerPageMapper(mobileActivity, new DrawerPageMapper(new HubProvider(
                    dependencies.getEvsaNoManager(), dependencies.getStringProvider())));
            MobileActivityInjector.injectJalnenixManager(mobileActivity, dependencies.getJalneNixSession());
            MobileActivityInjector.injectToastHelper(mobileActivity, new ToastHelper());
            // A new ChannelRepository over the application graph's WorkManager; the login
            // fragment, onboarding presenter and channel pager each build their own as well.
            MobileActivityInjector.injectChannelRepository(mobileActivity, new ChannelRepository(dependencies.getWorkManager()));
            MobileActivityInjector.injectEpgCache(mobileActivity, epgCacheProvider.get());
            MobileActivityInjector.injectEpgRepository(mobileActivity, dependencies.getEpgRepo());
            MobileActivityInjector.injectSimpleTimer(mobileActivity, new SimpleTimer());
            MobileActivityInjector.injectFeatureFlagManager(mobileActivity, dependencies.getFeatureFlagManager());
            MobileActivityInjector.injectInAppMessageRepository(mobileActivity,
                    new InAppMessageRepository(dependencies.getWatchApi()));
            // Built through appDialogModule from the application and the same billing repository
            // instance that getBillingRepository returns.
            MobileActivityInjector.injectGooglePurchaseInteractor(mobileActivity, googlePurchaseInteractor());
            MobileActivityInjector.injectShopSync(mobileActivity, shopSyncProvider.get());
            MobileActivityInjector.injectInAppMessageActionDispatcher(mobileActivity, new InAppMessageActionDispatcher());
            MobileActivityInjector.injectInAppMessagingManager(mobileActivity, inAppMessagingManagerProvider.get());
            MobileActivityInjector.injectInterstitialAdController(mobileActivity, interstitialAdControllerProvider.get());
            // A new AdPresenter over the session manager and Retrofit service, separate from the
            // interstitial controller set just before.
            MobileActivityInjector.injectAdPresenter(mobileActivity, new AdPresenter(dependencies.getEvsaNoManager(),
                    dependencies.getRetrofitZapiService()));
            MobileActivityInjector.injectLocalRecordingRepository(mobileActivity, dependencies.getLocalRecordingStore());
            MobileActivityInjector.injectZapiLoginManager(mobileActivity, new ZapiLoginManager(
                    dependencies.getSessionRepository(), dependencies.getZapiExceptionFactory()));
            MobileActivityInjector.injectDetailsPresenter(mobileActivity, detailsPresenterProvider.get());
            // ActivityDelegate, Flavor and SettingsRepository are new per activity; each is a
            // class with no members.
            MobileActivityInjector.injectActivityDelegate(mobileActivity, new ActivityDelegate());
            MobileActivityInjector.injectPinInputHolder(mobileActivity, dependencies.getPinInputHolder());
            MobileActivityInjector.injectRemotePlayerController(mobileActivity, dependencies.getRemotePlayerController());
            MobileActivityInjector.injectRecordingDataSource(mobileActivity, dependencies.getRecordingRepository());
            MobileActivityInjector.injectReplayAdPolicy(mobileActivity, new ReplayAdPolicy());
            MobileActivityInjector.injectNavigator(mobileActivity, new Navigator());
            MobileActivityInjector.injectSnackBarProvider(mobileActivity, snackBarProvider.get());
            MobileActivityInjector.injectFlavor(mobileActivity, new Flavor());
            MobileActivityInjector.injectStringProvider(mobileActivity, dependencies.getStringProvider());
            // A new MediaRouterFactory over contextProvider's context, made for this one router.
            MobileActivityInjector.injectMediaRouter(mobileActivity, new MediaRouterFactory(contextProvider.get()).create());
            MobileActivityInjector.injectProgressRefreshUseCase(mobileActivity,
                    new ProgressRefreshUseCase(dependencies.getProgressRepository()));
            MobileActivityInjector.injectTcfEnabled(mobileActivity, dependencies.getTcfEnabled());
            MobileActivityInjector.injectTcfManager(mobileActivity, dependencies.getTcfManager());
            MobileActivityInjector.injectToastFactory(mobileActivity, dependencies.getToastFactory());
            MobileActivityInjector.injectTrackingDispatcher(mobileActivity, dependencies.getTrackingDispatcher());
            MobileActivityInjector.injectCollectionTrackingFactory(mobileActivity, new CollectionTrackingFactory());
            MobileActivityInjector.injectSettingsRepository(mobileActivity, new SettingsRepository());
            // Built once and shared: the episode watch intent params factory and the activity's
            // series repository field get the same series repository instance, and the movie
            // params factory and the movie repository field get the same movie repository
            // instance.
            VodSeriesRepository vodSeriesRepository = new VodSeriesRepository(dependencies.getVodZapiInterface());
            VodMovieRepository vodMovieRepository = new VodMovieRepository(dependencies.getVodZapiInterface());
            MobileActivityInjector.injectVodEpisodeWatchIntentParamsFactory(mobileActivity,
                    new VodEpisodeWatchIntentParamsFactory(vodSeriesRepository, dependencies.getVodStatus()));
            MobileActivityInjector.injectVodMovieRepository(mobileActivity, vodMovieRepository);
            // The movie params factory additionally gets a new VodTermsChecker from
            // vodTermsChecker().
            MobileActivityInjector.injectVodMovieWatchIntentParamsFactory(mobileActivity,
                    new VodMovieWatchIntentParamsFactory(vodMovieRepository, dependencies.getVodStatus(),
                            vodTermsChecker()));
            MobileActivityInjector.injectVodSeriesRepository(mobileActivity, vodSeriesRepository);
            MobileActivityInjector.injectSessionManager(mobileActivity, dependencies.getEvsaNoManager());
            MobileActivityInjector.injectZTracker(mobileActivity, dependencies.getZTracker());
            MobileActivityInjector.injectSessionRepository(mobileActivity, dependencies.getSessionRepository());
        }

        /**
         * Fills the members every base activity has; injectMobileActivity, injectDetailsActivity
         * and injectOnboardingActivity each call it first. The application graph's broadcast
         * sender fills both the broadcast manager and the receiver registrar slots.
         */
        private void injectBaseActivity(app.config.BaseActivity activity) {
            ActivityInjector.injectAnalyticsHelper(activity, alertDialogProvider.get());
            ActivityInjector.injectBroadcastManager(activity, dependencies.getBroadcastSender());
            ActivityInjector.injectReceiverRegistrar(activity, dependencies.getBroadcastSender());
            ActivityInjector.injectTracker(activity, dependencies.getTrackingDispatcher());
            ActivityInjector.injectApiService(activity, dependencies.getWatchManager());
        }

        /**
         * Rebuilt on each call through appDialogModule; only the billing repository inside it is
         * shared.
         */
        private GooglePurchaseInteractor googlePurchaseInteractor() {
            return PurchaseHelperFactory.providePurchaseHelper(appDialogModule, dependencies.getApplication(),
                    variantProvider.get());
        }

        /**
         * Each call makes a new screen graph on this activity graph; checkNotNull rejects a null
         * module with NullPointerException before anything is built.
         */
        @Override
        public ComponentInjector plus(FragmentModule fragmentModule) {
            return new FragmentComponentImpl(this, Preconditions.checkNotNull(fragmentModule));
        }

        @Override
        public SsoUser getSsoManager() {
            return dependencies.getSsoManager();
        }

        @Override
        public JalnenixManager getJalneNixDevices() {
            return dependencies.getJalneNixSession();
        }

        @Override
        public CastCoordinator getJalneNixController() {
            return dependencies.getJalneNixConfig();
        }

        @Override
        public StringProvider getProgramAccess() {
            return dependencies.getStringProvider();
        }

        /**
         * Returns the memoized interstitial controller that the activity also holds.
         */
        @Override
        public InterstitialAdController getAdsController() {
            return interstitialAdControllerProvider.get();
        }

        /**
         * Delegates to FragmentComponentImpl's static builder, which needs only this graph; each
         * call builds a whole new controller with its own bottom sheet launcher and ad break
         * tracker.
         */
        @Override
        public MobileVideoController getMediaPlayer() {
            return FragmentComponentImpl.mobileVideoController(this);
        }

        /**
         * One BrandLogoUrlProvider is made and handed both to the router slot and, through a
         * provider that returns that same object, to the presenter built by
         * NetworkCallbackFactory, so the two share it.
         */
        @Override
        public void injectContentFragment(NavigationDrawerFragment navigationDrawerFragment) {
            BrandLogoUrlProvider brandLogoUrlProvider = new BrandLogoUrlProvider(dependencies.getEvsaNoManager());
            NavigationDrawerFragmentMembersInjector.injectRepository(navigationDrawerFragment, dependencies.getAppPrefs());
            NavigationDrawerFragmentMembersInjector.injectFeatureFlags(navigationDrawerFragment,
                    dependencies.getFeatureFlagManager());
            NavigationDrawerFragmentMembersInjector.injectRouter(navigationDrawerFragment, brandLogoUrlProvider);
            NavigationDrawerFragmentMembersInjector.injectPresenter(navigationDrawerFragment,
                    NetworkCallbackFactory.create(appProvidesModule, () -> brandLogoUrlProvider, uriProvider,
                            dependencies::getVariant).get());
            NavigationDrawerFragmentMembersInjector.injectRecordingManager(navigationDrawerFragment,
                    dependencies.getRecordingRepository());
            // The account provider slot gets the memoized UriProvider, the same one the
            // presenter's factory reads through uriProvider.
            NavigationDrawerFragmentMembersInjector.injectAccountProvider(navigationDrawerFragment, uriProvider.get());
            NavigationDrawerFragmentMembersInjector.injectSettingsRepository(navigationDrawerFragment,
                    dependencies.getVariant());
            NavigationDrawerFragmentMembersInjector.injectPreferences(navigationDrawerFragment,
                    dependencies.getEvsaNoManager());
        }

        /**
         * getZappingController and getZappingViewModel return the same memoized pair.
         */
        @Override
        public DataSourceSelectorPair getZappingController() {
            return dataSourceSelectorPairProvider.get();
        }

        @Override
        public CastPreferences getJalneNixSession() {
            return dependencies.getJalneNixPlayer();
        }

        @Override
        public DbEpgDataSource getEpgRepository() {
            return dependencies.getEpgRepository();
        }

        @Override
        public CastMenuItemController getCastConnector() {
            return dependencies.getJalneNixFeature();
        }

        /**
         * Each call creates a new CoreUtilsFactory from AppModule and takes its value;
         * loginPresenter2() calls this too.
         */
        @Override
        public PlayServicesChecker getCoreUtils() {
            return CoreUtilsFactory.create(appModule).get();
        }

        @Override
        public DataSourceSelectorPair getZappingViewModel() {
            return dataSourceSelectorPairProvider.get();
        }

        /**
         * Base members first; the tracking and analytics setters take the connectivity and OS
         * providers, and the details fragment factory is new.
         */
        @Override
        public void injectDetailsActivity(DetailsActivity detailsActivity) {
            injectBaseActivity(detailsActivity);
            detailsActivity.setTrackingHelper(dependencies.getConnectivityProvider());
            detailsActivity.setAnalyticsHelper(dependencies.getAndroidOsProvider());
            detailsActivity.setDetailsFragmentFactory(new DetailsFragmentFactory());
        }

        @Override
        public CastHelper getCastController() {
            return dependencies.getMobileCastComponent();
        }

        /**
         * The cast controller and the sheet and dialog injections below go through
         * FragmentComponentImpl's static helpers, which need this graph but no FragmentModule.
         */
        @Override
        public void injectFullCastController(FullCastControllerDialog fullCastControllerDialog) {
            FragmentComponentImpl.injectFullCastController(this, fullCastControllerDialog);
        }

        @Override
        public void injectFragment(RecordingBottomSheet recordingBottomSheet) {
            FragmentComponentImpl.injectRecordingBottomSheet(this, recordingBottomSheet);
        }

        @Override
        public void injectRecordingBottomSheetFragment(RecordingBottomSheetFragment recordingBottomSheetFragment) {
            FragmentComponentImpl.injectRecordingBottomSheetFragment(this, recordingBottomSheetFragment);
        }

        @Override
        public MutableSharedFlow<PinEvent> getPinFlow() {
            return pinFlowProvider.get();
        }

        @Override
        public PinManager getPinManager() {
            return dependencies.getPinManager();
        }

        /**
         * Returns the memoized SnackBarProvider under this interface's method name.
         */
        @Override
        public SnackBarProvider getRecordingRepository() {
            return snackBarProvider.get();
        }

        @Override
        public ConsentManager getConsentManager() {
            return dependencies.getConsentsManager();
        }

        /**
         * Takes an ExternalAppDialogFragment and fills it through the static external app dialog
         * helper.
         */
        @Override
        public void injectSettingsFragment(ExternalAppDialogFragment externalAppDialogFragment) {
            FragmentComponentImpl.injectExternalAppDialog(this, externalAppDialogFragment);
        }

        /**
         * Base members first; the login presenter is new for this activity, and the SSO user is
         * fetched lazily: DoubleCheck.lazy calls getSsoManager on the first get and returns that
         * value afterwards.
         */
        @Override
        public void injectOnboardingActivity(OnboardingActivity onboardingActivity) {
            injectBaseActivity(onboardingActivity);
            OnboardingActivityInjector.injectLoginPresenter(onboardingActivity, LoginPresenterFactory.newLoginPresenter(
                    dependencies.getConnectivityProvider(), dependencies.getEvsaNoManager(),
                    dependencies.getSessionRepository(), dependencies.getVariant(),
                    new LoginFragment.LoginFragmentFactory(), dependencies.getAndroidOsProvider()));
            OnboardingActivityInjector.injectDispatcher(onboardingActivity, DoubleCheck.lazy(dependencies::getSsoManager));
        }

        @Override
        public TcfManager getTcfConsent() {
            return dependencies.getTcfManager();
        }

        @Override
        public AndroidOsProvider getDispatchers() {
            return dependencies.getAndroidOsProvider();
        }

        @Override
        public ZapiExceptionFactory getSessionManager() {
            return dependencies.getZapiExceptionFactory();
        }

        /**
         * A new WorkerComponentFactory is made from appDialogModule on each call and its value
         * returned; norteViaFragment calls this for every NorteViaFragment it builds.
         */
        @Override
        public RecordingBottomSheet.Builder getFragmentBuilder() {
            return WorkerComponentFactory.create(appDialogModule).get();
        }

        @Override
        public JalnenixOnboardingPresenter getJalnenixOnboardingStore() {
            return dependencies.getSignalManager();
        }

        /**
         * pinRepositoryProvider() below delegates here, so both interface methods return the
         * single memoized instance.
         */
        @Override
        public PinRepositoryProvider getPinRepositoryProvider() {
            return pinRepositoryProvider.get();
        }

        @Override
        public FeatureFlagManager getFeatureToggles() {
            return dependencies.getFeatureFlagManager();
        }

        /**
         * getNetworkMonitor, getConnectivityProvider and connectivityProvider() all return the
         * application graph's connectivity provider.
         */
        @Override
        public ConnectivityProvider getNetworkMonitor() {
            return dependencies.getConnectivityProvider();
        }

        @Override
        public ConnectivityProvider getConnectivityProvider() {
            return dependencies.getConnectivityProvider();
        }

        /**
         * Asks the same unmemoized view provider that the ad view builders use.
         */
        @Override
        public com.google.android.gms.ads.admanager.AdManagerAdView getStorage() {
            return adManagerAdViewProvider.get();
        }

        /**
         * From here to the end of this class, the BaseComponent accessors; they hand over
         * application graph objects or this graph's memoized values.
         */
        @Override
        public app.evsano.EvsaNoManager sessionManager() {
            return dependencies.getEvsaNoManager();
        }

        @Override
        public ConnectivityProvider connectivityProvider() {
            return dependencies.getConnectivityProvider();
        }

        @Override
        public Resources resources() {
            return dependencies.getResources();
        }

        @Override
        public app.media.ProgramDateFormatter programDateFormatter() {
            return dependencies.getProgramDateFormatter();
        }

        @Override
        public app.config.AppPreferences appPreferences() {
            return dependencies.getAppPrefs();
        }

        @Override
        public FeatureFlagManager featureFlagManager() {
            return dependencies.getFeatureFlagManager();
        }

        @Override
        public VodStatusRepository vodStatusRepository() {
            return dependencies.getVodStatus();
        }

        @Override
        public PinRepositoryProvider pinRepositoryProvider() {
            return getPinRepositoryProvider();
        }

        @Override
        public VodWatchListRepository watchlistDataSource() {
            return dependencies.getWatchlistRepository();
        }

        @Override
        public VodZapiInterface vodDataSource() {
            return dependencies.getVodZapiInterface();
        }

        @Override
        public StringProvider viewStateFormatter() {
            return dependencies.getStringProvider();
        }

        @Override
        public MutableSharedFlow<PinException> vodPresenterSettings() {
            return pinExceptionFlowProvider.get();
        }

        @Override
        public ZapiExceptionFactory vodPresenterService() {
            return dependencies.getZapiExceptionFactory();
        }

        /**
         * vodFragmentHandler and vodFragmentTracker return the graph's single alert dialog and
         * snack bar providers, the ones the screens also receive.
         */
        @Override
        public AlertDialogProvider vodFragmentHandler() {
            return alertDialogProvider.get();
        }

        @Override
        public SnackBarProvider vodFragmentTracker() {
            return snackBarProvider.get();
        }
    }

    /**
     * The graph of one screen, built on the activity's: FragmentModule hands it the fragment, its
     * fragment managers and loader manager.
     */
    static final class FragmentComponentImpl implements ComponentInjector {
        /**
         * The activity graph this screen graph is built on; memoized providers are read through
         * it, so every screen graph of the activity shares them.
         */
        private final AppComponentImpl app;
        private final ApplicationComponent dependencies;
        /**
         * Read only by recordingsLoader, injectTabs, purchaseExecutor and the search injection;
         * other screens reach it through those methods.
         */
        private final FragmentModule fragmentModule;

        /**
         * Made only by plus(); the activity graph and module stay fixed for this screen graph's
         * life.
         */
        FragmentComponentImpl(AppComponentImpl app, FragmentModule fragmentModule) {
            this.app = app;
            this.dependencies = app.dependencies;
            this.fragmentModule = fragmentModule;
        }

        // Objects built the same way for every screen of the activity.

        static MobileVideoController mobileVideoController(AppComponentImpl app) {
            // Builds a new video controller on every call: the bottom sheet launcher, player
            // controls state factory, ad break tracker and image URL builder are all fresh; only
            // the activity graph's memoized providers and the application graph's objects are
            // shared.
            ApplicationComponent dependencies = app.dependencies;
            // Each sheet gets its own view and dialog (the view keeps the lookups of its dialog's first layout).
            Provider<MediaBottomSheetView> bottomSheetView = BottomSheetFactoryProvider.create(app.appDialogModule,
                    app.fragmentManagerProvider);
            // The launcher provider makes a new presenter each time it is asked, with new language
            // use cases and mapper; only the language names repository is shared among them.
            Provider<MediaBottomSheetLauncher> bottomSheetLauncherProvider = BottomSheetFactory.create(app.appDialogModule,
                    () -> new MediaBottomSheetPresenter(bottomSheetView.get(),
                            new GetLanguageNameUseCase(app.languageNamesRepositoryProvider.get(),
                                    dependencies.getLanguageManager()),
                            new GetEnabledAudioLanguageUseCase(dependencies.getMediaTrackRepository()),
                            new LanguageNameMapper(dependencies.getStringProvider()), dependencies.getStringProvider(),
                            dependencies.getZTracker(), dependencies.getAppPrefs()));
            // PlayerFactory.create().get() yields a new object on each call; injectPlayerView
            // makes the same call, so the player fragment and each of its video controllers get
            // separate ones.
            return MediaPlayerFactory.provideMediaPlayer(app.appProvidesModule,
                    new VideoControllerState(app.contextProvider.get()), dependencies.getBroadcastSender(),
                    dependencies.getImageUrlFactory(), new Clock(), new TimerFactory(), bottomSheetLauncherProvider,
                    playerControlsViewStateFactory(app), com.lanvonex.core.component.player.PlayerFactory.create().get(),
                    new ColorHelper(app.contextProvider.get(), dependencies.getStringProvider()),
                    dependencies.getJalneNixConfig(), dependencies.getEpgRepo(), imageUrlBuilder(dependencies),
                    dependencies.getChannelsComponent(), new AdBreakMapper(), adBreakTracker(dependencies),
                    dependencies.getStringProvider(), dependencies.getZTracker(), new FastForwardChecker(),
                    dependencies.getGt12AdMarkerEligibility(), dependencies.getAdMarkersEnabledResolver(),
                    dependencies.getOsdProgressRepository(), dependencies.getContentProvider(),
                    dependencies.getDeviceIdentifier());
        }

        /**
         * New per call; the PiP controller inside is the activity graph's single one.
         */
        static PlayerControlsViewStateFactory playerControlsViewStateFactory(AppComponentImpl app) {
            ApplicationComponent dependencies = app.dependencies;
            return new PlayerControlsViewStateFactory(dependencies.getImageUrlFactory(), dependencies.getStringProvider(),
                    app.pipControllerProvider.get(), new Clock(), dependencies.getGt12AdMarkerEligibility());
        }

        /**
         * All collaborators but the ZTracker and GT12 eligibility from the application graph are
         * new per call, so each video controller's tracker has its own timer, scheduler, resolvers
         * and selector.
         */
        static AdBreakTracker adBreakTracker(ApplicationComponent dependencies) {
            return new AdBreakTracker(new PlayableStateUpdater(), new AdBreakUpdater(), new AdBreakScheduler(),
                    new AdBreakResolver(new AdUrlHelper()), new FindCurrentPlayingAdBreakUseCase(), new SimpleTimer(),
                    dependencies.getZTracker(), new FastForwardChecker(), new AdBreakResolver2(),
                    new PlayableScheduleCopier(), new AdBreakSelector(), dependencies.getGt12AdMarkerEligibility());
        }

        /**
         * A new ImageUrlBuilder per call; the session manager, connectivity provider and resources
         * are passed as method references for the factory to call.
         */
        static ImageUrlBuilder imageUrlBuilder(ApplicationComponent dependencies) {
            return ResourcesFactory.create(dependencies::getEvsaNoManager, dependencies::getConnectivityProvider,
                    dependencies::getResources).get();
        }

        /**
         * Built on the activity from activityProvider rather than the context; new per call.
         */
        static CustomSnackBarProvider customSnackBarProvider(AppComponentImpl app) {
            return new CustomSnackBarProvider(app.activityProvider.get(), app.dependencies.getStringProvider(),
                    app.dependencies.getSessionRepository(), app.dependencies.getToastFactory());
        }

        /**
         * Fills the cast controller dialog: the zapping pair and the dialog and snack bar
         * providers are the graph's shared ones, and the PIN presenter is new and set straight on
         * the field.
         */
        static void injectFullCastController(AppComponentImpl app, FullCastControllerDialog dialog) {
            ApplicationComponent dependencies = app.dependencies;
            dialog.setAndroidOSProvider(dependencies.getAndroidOsProvider());
            dialog.setZappingFacade(app.dataSourceSelectorPairProvider.get());
            dialog.setZapiImageUrlFactory(imageUrlBuilder(dependencies));
            dialog.setZapiService(dependencies.getWatchManager());
            dialog.presenter = new PinPresenter(new SimpleTimer(), new PinBlockedTimer(), dependencies.getStringProvider(),
                    new AlexaDetector(), dependencies.getZTracker(), new PinStateLogger());
            // FullCastControllerInjector gets a second SimpleTimer, separate from the PIN
            // presenter's.
            FullCastControllerInjector.injectInternals(dialog, dependencies.getZappingComponent(), new SimpleTimer(),
                    app.snackBarProvider.get(), customSnackBarProvider(app));
            // The provider defers the work: nothing is built until the dialog asks, and each ask
            // builds a new NorteViaFragment with its own RecordingsRepository.
            dialog.setMobileRecordingPresenterProvider(() -> norteViaFragment(app));
            dialog.setAlertDialogProvider(app.alertDialogProvider.get());
            dialog.setPinInputStateProvider(dependencies.getPinInputHolder());
        }

        /**
         * Builds a new NorteViaFragment per call. One RecordingsRepository is shared by the page,
         * stop-series and playlist-duration use cases, the episode recorder's info use case and
         * NorteViaFragment itself; the local recording repository likewise goes both to
         * NorteViaFragment and to its delete use case.
         */
        static NorteViaFragment norteViaFragment(AppComponentImpl app) {
            ApplicationComponent dependencies = app.dependencies;
            RecordingsRepository recordingsRepository = recordingsRepository(dependencies);
            LocalRecordingRepository localRecordingRepository = dependencies.getLocalRecordingStore();
            // getFragmentBuilder() makes a new builder from appDialogModule for each
            // NorteViaFragment.
            return new NorteViaFragment(dependencies.getRecordingRepository(),
                    new RecordingPageUseCase(recordingsRepository), new StopSeriesRecordingUseCase(recordingsRepository),
                    new PlaylistDurationUseCase(recordingsRepository, dependencies.getTrackingDispatcher()),
                    app.fragmentManagerProvider.get(), dependencies.getStringProvider(), dependencies.getImageUrlFactory(),
                    app.channelsDataSourceProvider.get(), app.getFragmentBuilder(),
                    favoritesUploader(app), localRecordingRepository, dependencies.getRecordingViewStateProvider(),
                    dependencies.getWatchManager(), dependencies.getZapiExceptionFactory(),
                    dependencies.getChannelsDataSource(), dependencies.getBroadcastSender(), recordingsRepository,
                    dependencies.getChannelsComponent(), episodeRecorder(app, recordingsRepository),
                    new DeleteLocalRecordingUseCase(localRecordingRepository, dependencies.getTrackingDispatcher()),
                    new GetProgramInfoUseCase(dependencies.getEpgRepo()), dependencies.getEvsaNoManager(),
                    dependencies.getAppInfo(), dependencies.getVariant());
        }

        /**
         * A new RecordingsRepository per call, made from eight application graph objects and
         * nothing from the activity graph; callers whose use cases should share one build it once
         * and pass it along.
         */
        static RecordingsRepository recordingsRepository(ApplicationComponent dependencies) {
            return new RecordingsRepository(dependencies.getSessionRepository(), dependencies.getRetrofitZapiService(),
                    dependencies.getAppPrefs(), dependencies.getRecordingRepository(), dependencies.getZapiExceptionFactory(),
                    dependencies.getEvsaNoManager(), dependencies.getTrackingDispatcher(),
                    dependencies.getSeriesSummaryHolder());
        }

        /**
         * The recording info use case uses the passed repository; the LPVR scheduling part gets
         * its own error handler, recorder error mapper, program info lookup and collision finder.
         */
        static EpisodeRecorder episodeRecorder(AppComponentImpl app, RecordingsRepository recordingsRepository) {
            ApplicationComponent dependencies = app.dependencies;
            return new EpisodeRecorder(new RecordingInfoUseCase(recordingsRepository, dependencies.getZapiExceptionFactory()),
                    new RecordLpvrEpisodeUseCase(dependencies.getLocalRecordingStore(),
                            new LpvrScheduleErrorHandler(dependencies.getZapiExceptionFactory(),
                                    new RecorderErrorMapper(dependencies.getCastStateProvider()),
                                    new GetProgramInfoUseCase(dependencies.getEpgRepo()),
                                    new FindCollidingRecordingsUseCase()),
                            dependencies.getTrackingDispatcher()),
                    dependencies.getImageUrlFactory());
        }

        /**
         * New per call; the ChannelProviderWrapper wraps contextProvider's context.
         */
        static FavoritesUploader favoritesUploader(AppComponentImpl app) {
            return new FavoritesUploader(app.dependencies.getRetrofitZapiService(),
                    new ChannelProviderWrapper(app.contextProvider.get()));
        }

        static void injectRecordingBottomSheet(AppComponentImpl app, RecordingBottomSheet recordingBottomSheet) {
            // RecordingBottomSheet has no injected members.
        }

        /**
         * Each fragment gets a new BottomSheetPresenter, which takes no arguments.
         */
        static void injectRecordingBottomSheetFragment(AppComponentImpl app, RecordingBottomSheetFragment fragment) {
            RecordingSheetInjector.injectPresenter(fragment, new BottomSheetPresenter());
        }

        /**
         * One ImageUrlBuilder serves both the dialog field and the presenter it also receives.
         */
        static void injectExternalAppDialog(AppComponentImpl app, ExternalAppDialogFragment dialog) {
            ImageUrlBuilder imageUrlBuilder = imageUrlBuilder(app.dependencies);
            dialog.setZapiImageUrlFactory(imageUrlBuilder);
            dialog.setExternalAppDialogPresenter(new ExternalAppDialogPresenter(imageUrlBuilder,
                    app.dependencies.getDeviceIdentifier()));
        }

        // The screens' own objects.

        private Context context() {
            return app.contextProvider.get();
        }

        private ChannelsDataSource channelsDataSource() {
            // The activity graph's memoized data source, the same for every screen of the
            // activity.
            return app.channelsDataSourceProvider.get();
        }

        /**
         * Returns the application graph's channels component typed as a ChannelLogoUriFactory.
         */
        private ChannelLogoUriFactory channelLogoUriFactory() {
            return dependencies.getChannelsComponent();
        }

        /**
         * Delegates to the activity graph, so each call still makes a new checker.
         */
        private VodTermsChecker vodTermsChecker() {
            return app.vodTermsChecker();
        }

        /**
         * New per call, with its own ImageUrlBuilder and VodTermsChecker.
         */
        private MovieDetailsViewStateFactory movieDetailsViewStateFactory() {
            return new MovieDetailsViewStateFactory(imageUrlBuilder(dependencies), dependencies.getStringProvider(),
                    dependencies.getProgramDateFormatter(), vodTermsChecker());
        }

        /**
         * Builds all teaser sub-factories at once. They share one ImageUrlBuilder, except the
         * movie view state factory, which builds its own; the external app and external content
         * factories share one ExternalAppDialogResolver. Each VOD factory that takes a terms
         * checker gets a new one, and the movie factory gets two, one directly and one inside its
         * view state factory.
         */
        private TeaserModelFactory teaserModelFactory() {
            ImageUrlBuilder imageUrlBuilder = imageUrlBuilder(dependencies);
            ExternalAppDialogResolver externalAppDialogResolver = new ExternalAppDialogResolver(new AppLauncher(context()));
            return new TeaserModelFactory(
                    new ProgramTeaserFactory(dependencies.getEvsaNoManager(), dependencies.getImageUrlFactory(),
                            dependencies.getAndroidOsProvider(), imageUrlBuilder, channelLogoUriFactory(),
                            dependencies.getChannelsDataSource(), dependencies.getConnectivityProvider(), false),
                    new SeriesTeaserFactory(dependencies.getEvsaNoManager(), dependencies.getImageUrlFactory(),
                            dependencies.getAndroidOsProvider(), imageUrlBuilder, channelLogoUriFactory(),
                            dependencies.getChannelsDataSource()),
                    new EditorialPageTeaserFactory(imageUrlBuilder),
                    new EditorialCollectionFactory(imageUrlBuilder),
                    new VodMovieTeaserFactory(dependencies.getEvsaNoManager(), dependencies.getImageUrlFactory(),
                            dependencies.getAndroidOsProvider(), imageUrlBuilder, channelLogoUriFactory(),
                            dependencies.getChannelsDataSource(), movieDetailsViewStateFactory(), vodTermsChecker()),
                    new VodSeriesTeaserFactory(dependencies.getEvsaNoManager(), dependencies.getImageUrlFactory(),
                            dependencies.getAndroidOsProvider(), imageUrlBuilder, channelLogoUriFactory(),
                            dependencies.getChannelsDataSource()),
                    new TvMetaChannelTeaserFactory(dependencies.getEvsaNoManager(), dependencies.getImageUrlFactory(),
                            dependencies.getAndroidOsProvider(), imageUrlBuilder, channelLogoUriFactory(),
                            dependencies.getChannelsDataSource(), dependencies.getConnectivityProvider()),
                    new LocalRecordingTeaserModelFactory(imageUrlBuilder),
                    new ExternalAppTeaserFactory(imageUrlBuilder, externalAppDialogResolver),
                    new ExternalContentTeaserFactory(imageUrlBuilder, externalAppDialogResolver),
                    new VodEpisodeTeaserFactory(dependencies.getEvsaNoManager(), dependencies.getImageUrlFactory(),
                            dependencies.getAndroidOsProvider(), imageUrlBuilder, channelLogoUriFactory(),
                            dependencies.getChannelsDataSource(), vodTermsChecker(), dependencies.getProgramDateFormatter(),
                            dependencies.getStringProvider()),
                    new DefaultTeaserFactory(imageUrlBuilder));
        }

        /**
         * The series recording status loader gets a RecordingsRepository of its own, and a new
         * TeaserModelFactory is built on each call.
         */
        private SeldeMexRepositoryFactory seldeMexRepositoryFactory() {
            RecordingsRepository recordingsRepository = recordingsRepository(dependencies);
            return new SeldeMexRepositoryFactory(new SeldeMexFetcher(dependencies.getRetrofitZapiService(),
                    dependencies.getEvsaNoManager()), teaserModelFactory(), channelsDataSource(),
                    new RecordingTeaserProvider(dependencies.getRecordingRepository(), dependencies.getWatchManager(),
                            dependencies.getLocalRecordingStore()),
                    new SeriesRecordingStatusLoader(new SeriesRecordingActiveUseCase(dependencies.getEvsaNoManager(),
                            recordingsRepository)),
                    dependencies.getVodStatus(), dependencies.getProgressRepository(), dependencies.getLocalRecordingStore(),
                    new LocalRecordingTeaserMapper(), new ProviderTeaserFactory(imageUrlBuilder(dependencies)),
                    dependencies.getFeatureFlagManager());
        }

        /**
         * Calls seldeMexRepositoryFactory() once; the batch remove use case gets another, separate
         * RecordingsRepository.
         */
        private SeldeMexPresenterFactory seldeMexPresenterFactory() {
            return new SeldeMexPresenterFactory(seldeMexRepositoryFactory(),
                    new SeldeMexTitleProcessor(dependencies.getStringProvider()),
                    new BatchRemoveRecordingsUseCase(recordingsRepository(dependencies), dependencies.getTrackingDispatcher()));
        }

        /**
         * Screens take this and recordingStatePresenter as method references, so each provider get
         * returns a new presenter with its own SimpleTimer.
         */
        private LiveProgressTimePresenter liveProgressTimePresenter() {
            return new LiveProgressTimePresenter(new SimpleTimer(), dependencies.getProgramDateFormatter());
        }

        private RecordingStatePresenter recordingStatePresenter() {
            return new RecordingStatePresenter(new SimpleTimer(), dependencies.getRecordingViewStateProvider());
        }

        /**
         * The HubModule supplies the data source factory, state holder and element loader; the
         * page data source and view state factory are new per call.
         */
        private HitParamsSetter hubDataSource(HubModule hubModule) {
            return hubModule.createHubDataSource(new PageZapiDataSource(dependencies.getRetrofitZapiService(),
                    dependencies.getEvsaNoManager()),
                    new HubPageFactory(new HubViewStateFactory(hubModule.createHubStateHolder(),
                            hubModule.providePageElementLoader(), dependencies.getVariant())),
                    dependencies.getZapiExceptionFactory());
        }

        /**
         * One RecordingsRepository is shared by all recording use cases of this presenter; the VOD
         * series repository, ad policy and ads use case are new.
         */
        private HubPresenter hubPresenter(HitParamsSetter hubDataSource) {
            RecordingsRepository recordingsRepository = recordingsRepository(dependencies);
            return new HubPresenter(new LogTeaserActionUseCase(dependencies.getTrackingDispatcher()),
                    new RecordingPageUseCase(recordingsRepository), dependencies.getZapiExceptionFactory(),
                    new HighlightsAdsUseCase(new AdRepository(dependencies.getRetrofitZapiService())),
                    new LoadHubUseCase(hubDataSource), dependencies.getZTracker(),
                    new RecordingInfoUseCase(recordingsRepository, dependencies.getZapiExceptionFactory()),
                    new DeleteLocalRecordingUseCase(dependencies.getLocalRecordingStore(),
                            dependencies.getTrackingDispatcher()),
                    new StopSeriesRecordingUseCase(recordingsRepository), new UndeleteRecordingUseCase(recordingsRepository),
                    new PlaylistDurationUseCase(recordingsRepository, dependencies.getTrackingDispatcher()),
                    new GetRecordingStateUseCase(dependencies.getRecordingRepository()), dependencies.getEpgRepository2(),
                    dependencies.getEpgRepo(), new VodSeriesRepository(dependencies.getVodZapiInterface()),
                    new ReplayAdPolicy());
        }

        /**
         * New per call; the repository and storage usage provider inside are new too.
         */
        private RecordingNumberPresenter recordingNumberPresenter() {
            return new RecordingNumberPresenter(new RecordingNumberRepository(dependencies.getRecordingRepository(),
                    dependencies.getEvsaNoManager(), dependencies.getAppPrefs()), dependencies.getStringProvider(),
                    dependencies.getFeatureFlagManager(), new LocalStorageUsageProvider(dependencies.getCastStateProvider(),
                            dependencies.getStringProvider()));
        }

        /**
         * Needs the screen's loader manager, so only a screen graph can build it; the string
         * provider is read through a method reference.
         */
        private RecordingsLoader recordingsLoader() {
            return RecordingsLoaderFactory.create(app.contextProvider, LoaderManagerProvider.create(fragmentModule),
                    dependencies::getStringProvider).get();
        }

        /**
         * The view holder factory receives this screen graph itself; the favorites uploader and
         * adapter are new per call.
         */
        private ChannelListAdapter channelListAdapter() {
            return new ChannelListAdapter(new ChannelViewHolderFactory(this), favoritesUploader(app),
                    dependencies.getStringProvider());
        }

        /**
         * Shared by both channel list fragments; the presenter comes from a new recordings loader
         * and the application graph's channel objects.
         */
        private void injectChannelList(BaseChannelListFragment fragment) {
            ChannelListFieldInjector.setTracker(fragment, app.alertDialogProvider.get());
            ChannelListFieldInjector.setNetworkUtil(fragment, dependencies.getAndroidOsProvider());
            ChannelListFieldInjector.setChannelAdapter(fragment, channelListAdapter());
            // ChannelAndBillingModule wraps the fragment itself here, unlike purchaseExecutor,
            // which wraps the screen's host.
            ChannelListFieldInjector.setPresenter(fragment, ChannelListPresenterProvider.proxyCreateChannelListPresenter(
                    new ChannelAndBillingModule(fragment), dependencies.getChannelsLoader(),
                    dependencies.getConnectivityProvider(), dependencies.getEpgRepo(), recordingsLoader(),
                    dependencies.getChannelsDataSource()));
            ChannelListFieldInjector.setChannelRepository(fragment, dependencies.getVariant());
        }

        /**
         * Shared by the guide fragment and the live preview screen; the pager adapter is given the
         * child fragment manager from FragmentModule, so it works on the screen's own child
         * fragment manager.
         */
        private void injectTabs(TabFragment fragment) {
            TabFragmentInjector.injectSettings(fragment, dependencies.getAppPrefs());
            PagerAdapterInjector.injectAdapter(fragment, new ChannelPagerAdapter(dependencies.getStringProvider(),
                    ChildFragmentManagerProvider.create(fragmentModule).get(), dependencies.getLocaleProvider()));
        }

        /**
         * The executor and its billing notifier are built on one ChannelAndBillingModule over the
         * screen's host, and share the activity graph's billing repository.
         */
        private PurchaseExecutor purchaseExecutor() {
            ChannelAndBillingModule billingModule = new ChannelAndBillingModule(HostProvider.create(fragmentModule).get());
            return BillingExecutorProvider.proxyCreateBillingExecutor(billingModule, dependencies.getApplication(),
                    app.variantProvider.get(), BillingNotifierProvider.proxyCreateBillingNotifier(billingModule,
                            dependencies.getPurchaseJsonBuilder(), dependencies.getSessionRepository()));
        }

        /**
         * New per call with a new purchase executor and channel repository; the EPG cache and
         * UriProvider are the graph's shared ones.
         */
        private OnboardingWebviewPresenter onboardingWebviewPresenter() {
            return new OnboardingWebviewPresenter(dependencies.getStringProvider(), dependencies.getVariant(),
                    dependencies.getEvsaNoManager(), app.uriProvider.get(), new DeepLinkResolver(dependencies.getStringProvider()),
                    dependencies.getProviderRepository(), dependencies.getSessionRepository(), dependencies.getTrackingDispatcher(),
                    new ChannelRepository(dependencies.getWorkManager()), app.epgCacheProvider.get(), purchaseExecutor(),
                    dependencies.getZTracker(), dependencies.getSsoLoginController());
        }

        /**
         * New per call; getCoreUtils() builds a fresh value, and the SSO user is fetched lazily
         * once this presenter first asks for it.
         */
        private LoginPresenter2 loginPresenter2() {
            return new LoginPresenter2(dependencies.getSsoLoginController(), dependencies.getStringProvider(),
                    dependencies.getEvsaNoManager(), dependencies.getSessionRepository(),
                    dependencies.getConnectivityProvider(), dependencies.getVariant(), app.getCoreUtils(),
                    new HtmlFormatter(), dependencies.getCompositeLogger(), DoubleCheck.lazy(dependencies::getSsoManager),
                    dependencies.getZTracker(), dependencies.getIdentifierProvider());
        }

        /**
         * New per call, with its own movie repository, episode loader, terms checker and external
         * content repository.
         */
        private ContentAggregator contentAggregator() {
            return new ContentAggregator(dependencies.getContentAggregation(),
                    new VodMovieRepository(dependencies.getVodZapiInterface()),
                    new VodEpisodeLoader(dependencies.getVodZapiInterface()), dependencies.getVodStatus(), vodTermsChecker(),
                    new ExternalContentRepository(dependencies.getEvsaNoManager(), dependencies.getExternalContentApi()),
                    dependencies.getFeatureFlagManager());
        }

        /**
         * Runs the shared tab injection first; the guide presenter gets a new ad loader over a new
         * ad repository.
         */
        @Override
        public void injectGuideView(GuideFragment fragment) {
            injectTabs(fragment);
            fragment.setGuideTabFragmentPresenter(new GuideTabFragmentPresenter(new DeviceAdLoader(
                    new AdRepository(dependencies.getRetrofitZapiService())), dependencies.getEvsaNoManager(),
                    dependencies.getZTracker()));
            fragment.setAdManagerAdViewBuilderProvider(app.adManagerAdViewBuilderProvider);
        }

        /**
         * Fills the hub screen; the ad builder provider and the dialog and snack bar providers are
         * shared, the rest is new for this fragment.
         */
        @Override
        public void injectHubView(HubFragment hubView) {
            // seldeMexRepositoryFactory() runs twice here, once for the presenter factory and once
            // for the marquee loader, so the two work on separate repository factories.
            HubFieldSetters.setListener(hubView, new HubItemViewHolderFactory(this::liveProgressTimePresenter,
                    this::recordingStatePresenter, seldeMexPresenterFactory(),
                    new MarqueeTeaserPresenterFactory(new LoadMarqueeTeaserViewStateUseCase(
                            new SeldeMexLoader(seldeMexRepositoryFactory()))),
                    app.adManagerAdViewBuilderProvider));
            // hubView.getHub() is read now, so the presenter's data source is built for the hub
            // the fragment holds at injection time.
            HubFieldSetters.setRouter(hubView, hubPresenter(hubDataSource(new HubModule(hubView.getHub()))));
            HubFieldSetters.setLoader(hubView, dependencies.getBroadcastSender());
            HubFieldSetters.setAnalytics(hubView, new AppLauncher(context()));
            HubFieldSetters.setNavigator(hubView, app.alertDialogProvider.get());
            HubFieldSetters.setPreferences(hubView, dependencies.getEvsaNoManager());
            HubFieldSetters.setPageTracker(hubView, dependencies.getAppPrefs());
            HubFieldSetters.setRecordingNumber(hubView, recordingNumberPresenter());
            HubFieldSetters.setNetworkMonitor(hubView, app.snackBarProvider.get());
            HubFieldSetters.setTrackingEvents(hubView, dependencies.getTrackingDispatcher());
            HubFieldSetters.setTrackingScreens(hubView, new CollectionTrackingFactory());
            HubFieldSetters.setSessionHolder(hubView, dependencies.getVariant());
        }

        @Override
        public void injectHubView(UpsellRecordingsFragment upsellRecordingsFragment) {
            // The upsell page has no injected members.
        }

        /**
         * Fills the player fragment and its host members. Two WatchIntentFactory instances are
         * built: one for the fragment's own slot and one inside PlayerHostPresenter.
         */
        @Override
        public void injectPlayerView(PlayerFragment playerFragment) {
            // This ImageUrlBuilder fills the settings store slot; the video controllers made later
            // by the media player provider build their own.
            ImageUrlBuilder imageUrlBuilder = imageUrlBuilder(dependencies);
            BaseActivityMembersInjector.injectSettingsStore(playerFragment, imageUrlBuilder);
            BaseActivityMembersInjector.injectZappingPresenter(playerFragment, app.dataSourceSelectorPairProvider.get());
            BaseActivityMembersInjector.injectDeviceUtils(playerFragment, dependencies.getAndroidOsProvider());
            // The video ad presenter gets the builder provider, a new ad repository and a
            // DensityConverter for the current context.
            BaseActivityMembersInjector.injectAdsComponent(playerFragment, new VideoAdPresenter(dependencies.getResources(),
                    new AdRepository(dependencies.getRetrofitZapiService()), dependencies.getWatchManager(),
                    dependencies.getEvsaNoManager(), app.adManagerAdViewBuilderProvider, new DensityConverter(context()),
                    dependencies.getJalneNixSession()));
            BaseActivityMembersInjector.injectJalneNixManager(playerFragment, dependencies.getJalneNixConfig());
            BaseActivityMembersInjector.injectCastSession(playerFragment, dependencies.getMobileCastComponent());
            BaseActivityMembersInjector.injectCastManager(playerFragment, new CastWrapper(dependencies.getJalneNixConfig()));
            BaseActivityMembersInjector.injectChannelComponent(playerFragment, channelLogoUriFactory());
            BaseActivityMembersInjector.injectVideoService(playerFragment, dependencies.getChannelsLoader());
            BaseActivityMembersInjector.injectNetworkMonitor(playerFragment, channelsDataSource());
            BaseActivityMembersInjector.injectTimeProvider(playerFragment, dependencies.getConnectivityProvider());
            BaseActivityMembersInjector.injectChannelProvider(playerFragment, customSnackBarProvider(app));
            BaseActivityMembersInjector.injectCastDeviceStore(playerFragment, dependencies.getJalneNixSession());
            BaseActivityMembersInjector.injectUserStore(playerFragment, dependencies.getSignalManager());
            BaseActivityMembersInjector.injectViewRouter(playerFragment, new ProgramCountdownPresenter(
                    dependencies.getEpgRepo(), new Clock()));
            // A NorteViaFragment built new for this fragment fills the analytics tracker slot.
            BaseActivityMembersInjector.injectAnalyticsTracker(playerFragment, norteViaFragment(app));
            // The media player slot gets a provider: each get builds a new video controller.
            BaseActivityMembersInjector.injectMediaPlayerProvider(playerFragment, () -> mobileVideoController(app));
            BaseActivityMembersInjector.injectRecordingProvider(playerFragment, app.pipControllerProvider.get());
            BaseActivityMembersInjector.injectRemotePlayerController(playerFragment,
                    dependencies.getRemotePlayerController());
            // A separate PlayerFactory object from the ones inside the video controllers.
            BaseActivityMembersInjector.injectPlayerComponent(playerFragment, com.lanvonex.core.component.player.PlayerFactory.create().get());
            BaseActivityMembersInjector.injectPlayerController(playerFragment, playerControlsViewStateFactory(app));
            BaseActivityMembersInjector.injectZappingAdapter(playerFragment, dependencies.getZappingComponent());
            BaseActivityMembersInjector.injectPlaybackTracker(playerFragment, dependencies.getLocalStore());
            BaseActivityMembersInjector.injectPreferenceStore(playerFragment, dependencies.getStringProvider());
            BaseActivityMembersInjector.injectConsentManager(playerFragment, dependencies.getTcfManager());
            BaseActivityMembersInjector.injectTrackingManager(playerFragment, dependencies.getTrackingDispatcher());
            BaseActivityMembersInjector.injectWatchIntentFactory(playerFragment, watchIntentFactory());
            // A provider that makes a new PIN presenter, with new timers, on each get.
            BaseActivityMembersInjector.injectSubscriptionProvider(playerFragment, () -> new PinPresenter(new SimpleTimer(),
                    new PinBlockedTimer(), dependencies.getStringProvider(), new AlexaDetector(),
                    dependencies.getZTracker(), new PinStateLogger()));
            // The members of the player host (PlayerHostFragment).
            WatchManager watchManager = dependencies.getWatchManager();
            // One RestoreSelectedChannelUseCase and one WatchManager are shared by the resume use
            // case and the player host presenter.
            RestoreSelectedChannelUseCase restoreSelectedChannelUseCase =
                    new RestoreSelectedChannelUseCase(dependencies.getAppPrefs());
            // From here the PlayerMembersInjector setters fill the player host's members; the
            // local watchManager also goes to the watch presenter and the stream controller.
            PlayerMembersInjector.setServiceClient(playerFragment, watchManager);
            PlayerMembersInjector.setPlaybackReporter(playerFragment, dependencies.getLanvonexPlayerControl());
            PlayerMembersInjector.setEpgSource(playerFragment, dependencies.getEpgRepo());
            PlayerMembersInjector.setCdnSelector(playerFragment, dependencies.getVariant());
            PlayerMembersInjector.setAdsController(playerFragment, dependencies.getImageUrlFactory());
            PlayerMembersInjector.setViewController(playerFragment, new WatchPresenter(watchManager, new SimpleTimer(),
                    dependencies.getAppPrefs(), dependencies.getChannelsDataSource()));
            PlayerMembersInjector.setDataSource(playerFragment, app.alertDialogProvider.get());
            PlayerMembersInjector.setLicenseManager(playerFragment, app.snackBarProvider.get());
            PlayerMembersInjector.setBitrateMonitor(playerFragment, dependencies.getPinInputHolder());
            // The stream controller slot gets a PlayerHostPresenter with its own
            // WatchIntentFactory, CastWrapper, playback tracker and ad policy, and the graph's
            // shared language names repository.
            PlayerMembersInjector.setStreamController(playerFragment, new PlayerHostPresenter(watchManager,
                    watchIntentFactory(), new CastWrapper(dependencies.getJalneNixConfig()),
                    new ResumeUseCase(dependencies.getEvsaNoManager(), watchManager, restoreSelectedChannelUseCase),
                    restoreSelectedChannelUseCase, dependencies.getTrackingDispatcher(), dependencies.getPendingTracking(),
                    new LanguageNamesUseCase(app.languageNamesRepositoryProvider.get()),
                    new PlaybackTracker(dependencies.getEpgRepo(), dependencies.getZTracker()), new ReplayAdPolicy(),
                    dependencies.getAppPrefs()));
        }

        /**
         * New per call. channelsDataSource() is called twice but returns the one memoized source;
         * the GT12 layout factory is resolved now from method and constructor references, and
         * GT12StateFactory.create() is passed separately as well.
         */
        private WatchIntentFactory watchIntentFactory() {
            return WatchIntentFactory_Factory.newInstance(dependencies.getAppPrefs(), channelsDataSource(),
                    dependencies.getConnectivityProvider(), WatchIntentParamsValidator_Factory.newInstance(
                            channelsDataSource(), dependencies.getImageUrlFactory(), dependencies.getConnectivityProvider(),
                            dependencies.getChannelsDataSource()),
                    dependencies.getRetrofitZapiService(), dependencies.getWatchApi(),
                    new LivePlaybackParams.LivePlaybackParamsFactory(), new RecordingSource.RecordingSourceFactory(),
                    new ReplaySource.ReplaySourceFactory(), new TimeshiftPlayable.TimeshiftPlayableFactory(),
                    new VodTrailerPlaybackParams.Factory(),
                    new VodMoviePlayable.VodMoviePlayableFactory(dependencies.getVodStatus(),
                            VodMovieInfoFactory_Factory.create().get()),
                    new VodEpisodePlayable.VodEpisodePlayableFactory(dependencies.getVodStatus()),
                    new OfflineLocalRecordingPlaybackParams.Factory(), dependencies.getChannelsDataSource(),
                    dependencies.getDownloadDataSourceProvider(), dependencies.getAndroidOsProvider(),
                    dependencies.getVariant(), dependencies.getCastStateProvider(),
                    new TimeshiftSource.TimeshiftSourceFactory(dependencies.getRawPayload()), new StorageInfo(),
                    new LongDivider(), dependencies.getPinManager(), dependencies.getProgressRepository(),
                    dependencies.getEvsaNoManager(),
                    GT12LayoutFactory.create(GT12ComponentFactory.create(dependencies::getEvsaNoManager,
                            dependencies::getRetrofitZapiService), GT12PresenterFactory::create, GT12ViewFactory::create,
                            GT12StateFactory::create, dependencies::getAdIdGenerator).get(),
                    GT12StateFactory.create(), dependencies.getAdIdGenerator(), dependencies.getTcfManager(),
                    dependencies.getAppInfo(), new CastWrapper(dependencies.getJalneNixConfig()),
                    dependencies.getPlayerDevice(),
                    PlayerDeviceFactory.create(dependencies::getDeviceIdentifier, dependencies::getPlayerDevice).get());
        }

        @Override
        public void injectChannelListView(ChannelListFragment channelListView) {
            injectChannelList(channelListView);
        }

        /**
         * All members at once; the settings presenter and its intent provider read the same
         * memoized UriProvider.
         */
        @Override
        public void injectSettingsView(SettingsFragment settingsView) {
            SettingsPresenterInjector.injectAlertDialogProvider(settingsView, app.alertDialogProvider.get());
            SettingsPresenterInjector.injectAppPrefs(settingsView, dependencies.getAppPrefs());
            SettingsPresenterInjector.injectBrazeProvider(settingsView, new BrazeClient(context()));
            SettingsPresenterInjector.injectExoplayerVersionProvider(settingsView,
                    VersionProviderFactory.create(AlexaDetector::new).get());
            SettingsPresenterInjector.injectGsonHelper(settingsView, new GsonHelper());
            // SettingsPresenter gets both the memoized PipController and the UriProvider, plus an
            // IntentProvider made over that UriProvider.
            SettingsPresenterInjector.injectSettingsPresenter(settingsView, new SettingsPresenter(dependencies.getAppPrefs(),
                    dependencies.getEvsaNoManager(), dependencies.getSessionRepository(), app.pipControllerProvider.get(),
                    dependencies.getVariant(), dependencies.getStringProvider(), dependencies.getConsentsManager(),
                    dependencies.getTrackingDispatcher(), app.uriProvider.get(), new IntentProvider(app.uriProvider.get()),
                    dependencies.getDeviceIdentifier(), dependencies.getConnectivityProvider(),
                    dependencies.getJalneNixPlayer(), dependencies.getZTracker(), dependencies.getTcfEnabled(),
                    dependencies.getAppInfo()));
            SettingsPresenterInjector.injectSnackBarProvider(settingsView, app.snackBarProvider.get());
            SettingsPresenterInjector.injectStringProvider(settingsView, dependencies.getStringProvider());
            SettingsPresenterInjector.injectTcfEnabled(settingsView, dependencies.getTcfEnabled());
            SettingsPresenterInjector.injectTcfManager(settingsView, dependencies.getTcfManager());
            SettingsPresenterInjector.injectToastProvider(settingsView, dependencies.getToastFactory());
            SettingsPresenterInjector.injectTrackingHelper(settingsView, dependencies.getTrackingDispatcher());
            SettingsPresenterInjector.injectVariant(settingsView, dependencies.getVariant());
            SettingsPresenterInjector.injectEvsaNoManager(settingsView, dependencies.getEvsaNoManager());
            SettingsPresenterInjector.injectApiService(settingsView, dependencies.getSessionRepository());
        }

        /**
         * A single call fills the login fragment with a new web view presenter, a new login
         * presenter and the shared dialog providers.
         */
        @Override
        public void injectLoginView(LoginFragment2 loginFragment) {
            LoginFragment2Injector.inject(loginFragment, onboardingWebviewPresenter(), loginPresenter2(),
                    app.snackBarProvider.get(), dependencies.getTcfManager(),
                    new ColorHelper(context(), dependencies.getStringProvider()), app.alertDialogProvider.get());
        }

        /**
         * One ShowResultFactory and one ImageUrlBuilder are shared by the three show searches and
         * by the recording, VOD and external results.
         */
        @Override
        public void injectSearchResultsView(SearchResultsFragment searchResultsFragment) {
            ImageUrlBuilder imageUrlBuilder = imageUrlBuilder(dependencies);
            // The show result factory is built once and given to all three SearchShows providers,
            // each of which also takes the FragmentModule.
            ShowResultFactory showResultFactory = new ShowResultFactory(dependencies.getImageUrlFactory(), imageUrlBuilder,
                    dependencies.getConnectivityProvider(), channelLogoUriFactory(), dependencies.getChannelsDataSource(),
                    dependencies.getRecordingViewStateProvider(), dependencies.getLocaleProvider());
            ExternalAppDialogResolver externalAppDialogResolver = new ExternalAppDialogResolver(new AppLauncher(context()));
            // SearchCoordinator gathers channels, three show searches, recordings, VOD and
            // external results; each repository here is new for this fragment.
            searchResultsFragment.setSearchPresenter(new SearchPresenter(new SearchCoordinator(
                    new ChannelsSearchRepository(channelsDataSource(), dependencies.getChannelsDataSource(),
                            channelLogoUriFactory(), dependencies.getConnectivityProvider()),
                    SearchShowsProvider.proxyCreateSearchShows(fragmentModule, dependencies.getEvsaNoManager(),
                            dependencies.getZapiClient(), dependencies.getEpgUseCase(), channelsDataSource(),
                            dependencies.getRecordingRepository(), showResultFactory, dependencies.getProgressRepository()),
                    SearchShowsLoaderProvider.proxyCreateSearchShowsLoader(fragmentModule, dependencies.getEvsaNoManager(),
                            dependencies.getZapiClient(), dependencies.getEpgUseCase(), channelsDataSource(),
                            dependencies.getRecordingRepository(), showResultFactory, dependencies.getProgressRepository()),
                    SearchShowsGlobalProvider.proxyCreateSearchShowsGlobal(fragmentModule, dependencies.getEvsaNoManager(),
                            dependencies.getZapiClient(), dependencies.getEpgUseCase(), channelsDataSource(),
                            dependencies.getRecordingRepository(), showResultFactory, dependencies.getProgressRepository()),
                    new RecordingSearchRepository(dependencies.getRecordingRepository(), channelsDataSource(),
                            dependencies.getRecordingViewStateProvider(), channelLogoUriFactory(), imageUrlBuilder,
                            dependencies.getProgramDateFormatter()),
                    new VodSearchResultsProvider(dependencies.getVodZapiInterface(), dependencies.getFeatureFlagManager(),
                            dependencies.getEvsaNoManager(), dependencies.getVodStatus(),
                            new VodMovieSearchResultFactory(imageUrlBuilder, dependencies.getProgramDateFormatter(),
                                    movieDetailsViewStateFactory()),
                            new VodSeriesSearchResultFactory(imageUrlBuilder)),
                    new ExternalSearchRepository(dependencies.getVariant(), dependencies.getRetrofitZapiService(),
                            dependencies.getEvsaNoManager(),
                            new ExternalSearchResultFactory(imageUrlBuilder, externalAppDialogResolver))),
                    dependencies.getTrackingDispatcher(), dependencies.getZTracker()));
            searchResultsFragment.setClickTracker(new ChannelClickTracker());
            searchResultsFragment.setVariant(dependencies.getVariant());
            // setAlertDialogProvider and setDialogHelper both receive the one memoized
            // AlertDialogProvider.
            searchResultsFragment.setAlertDialogProvider(app.alertDialogProvider.get());
            searchResultsFragment.setSearchResultsListAdapter(new SearchResultsAdapter());
            searchResultsFragment.setDialogHelper(app.alertDialogProvider.get());
        }

        /**
         * Returns a component whose each injection builds new sub-navigation, view mode and
         * submenu presenters, with a new hub data source from the captured hubModule.
         */
        @Override
        public HubComponent createHubComponent(HubModule hubModule) {
            return hubSubMenuFragment -> {
                hubSubMenuFragment.setHubItemSubNavigationViewPresenter(new SubNavigationPresenter(
                        new SubNavigationRepository(new SubNavigationZapiDataSource(dependencies.getRetrofitZapiService())),
                        new SimpleTimer(), dependencies.getTrackingDispatcher()));
                hubSubMenuFragment.setHubToggleSwitchPresenter(new ViewModePresenter(dependencies.getAppPrefs(),
                        dependencies.getTrackingDispatcher()));
                hubSubMenuFragment.setHubSubMenuPresenter(new HubSubmenuPresenter(new LoadHubUseCase(
                        hubDataSource(hubModule)), new HubContentMapper()));
            };
        }

        /**
         * Each view holder gets a new NorteViaFragment and a new custom snack bar provider; the
         * dialog and snack bar providers are shared.
         */
        @Override
        public void injectChannelListItemView(ChannelViewHolder channelListItemView) {
            ChannelViewHolderInjector.injectDialogHelper(channelListItemView, app.alertDialogProvider.get());
            // ChannelPresenterFactory.newInstance receives a new NorteViaFragment for each holder,
            // so holders do not share one.
            ChannelViewHolderInjector.injectPresenter(channelListItemView, ChannelPresenterFactory.newInstance(
                    dependencies.getEvsaNoManager(), dependencies.getStringProvider(), norteViaFragment(app),
                    dependencies.getImageUrlFactory(), dependencies.getChannelsComponent(), dependencies.getChannelsDataSource()));
            ChannelViewHolderInjector.injectRecordingRenderer(channelListItemView, customSnackBarProvider(app));
            ChannelViewHolderInjector.injectSnackbarHelper(channelListItemView, app.snackBarProvider.get());
        }

        /**
         * The login presenter tree is built new for this fragment: the core LoginView2 wraps a new
         * LoginPresenter2, and the core LoginView wraps a new core LoginPresenter.
         */
        @Override
        public void injectLoginFragment(LoginFragment loginFragment) {
            LoginFragmentFieldSetters.setChannelHolder(loginFragment, new ChannelRepository(dependencies.getWorkManager()));
            LoginFragmentFieldSetters.setEpgHolder(loginFragment, app.epgCacheProvider.get());
            LoginFragmentFieldSetters.setPresenter(loginFragment, new LoginPresenter(dependencies.getStringProvider(),
                    new com.lanvonex.core.component.login.LoginView2(loginPresenter2(), dependencies.getStringProvider(),
                            app.snackBarProvider.get(), app.alertDialogProvider.get(), dependencies.getTcfManager()),
                    new com.lanvonex.core.component.login.LoginProgressView(dependencies.getStringProvider()),
                    new com.lanvonex.core.component.login.LoginView(new com.lanvonex.core.component.login.LoginPresenter(
                            dependencies.getStringProvider(), dependencies.getConnectivityProvider(),
                            dependencies.getSessionRepository()), dependencies.getStringProvider()),
                    app.alertDialogProvider.get(), dependencies.getVariant()));
            // The callbacks slot gets the mobile LoginPresenter2, a class apart from the imported
            // core LoginPresenter2 that loginPresenter2() returns.
            LoginFragmentFieldSetters.setCallbacks(loginFragment, new com.lanvonex.mobile.components.login.LoginPresenter2(
                    dependencies.getStringProvider(), new IntentProvider(app.uriProvider.get()), app.uriProvider.get(),
                    dependencies.getVariant()));
            LoginFragmentFieldSetters.setMonitor(loginFragment, dependencies.getStringProvider());
            LoginFragmentFieldSetters.setTcf(loginFragment, dependencies.getTcfManager());
        }

        /**
         * Only the tab members; the live preview screen gets nothing else here.
         */
        @Override
        public void injectLivePreviewScreen(LivePreviewScreen livePreviewScreen) {
            injectTabs(livePreviewScreen);
        }

        /**
         * Each detail fragment gets a new ProgramDetailPresenter and a new custom snack bar
         * provider; the alert dialog and snack bar providers are the shared ones.
         */
        @Override
        public void injectDetailView(DetailFragment detailView) {
            detailView.setDetailPresenter(programDetailPresenter());
            detailView.setAlertDialogProvider(app.alertDialogProvider.get());
            detailView.setSnackBarProvider(app.snackBarProvider.get());
            detailView.setCustomSnackBarProvider(customSnackBarProvider(app));
            detailView.setStringProvider(dependencies.getStringProvider());
            detailView.setVariant(dependencies.getVariant());
        }

        /**
         * New per call; the watch intent params validator and content aggregator are new, and both
         * the memoized and the application graph's channels data sources are passed.
         */
        private ProgramDetailPresenter programDetailPresenter() {
            return new ProgramDetailPresenter(norteViaFragment(app), dependencies.getEvsaNoManager(),
                    dependencies.getImageUrlFactory(), dependencies.getStringProvider(),
                    new TrackDetailsUseCase(dependencies.getTrackingDispatcher()), app.alertDialogProvider.get(),
                    dependencies.getChannelsLoader(), ComponentFactory.create(),
                    WatchIntentParamsValidator_Factory.newInstance(channelsDataSource(), dependencies.getImageUrlFactory(),
                            dependencies.getConnectivityProvider(), dependencies.getChannelsDataSource()),
                    dependencies.getEpgRepo(), new WatchIntentParamsFactory(),
                    dependencies.getProgramDateFormatter(), imageUrlBuilder(dependencies), channelLogoUriFactory(),
                    dependencies.getChannelsDataSource(), new CreditsFactory(), dependencies.getEpgRepository2(), contentAggregator(),
                    new ExternalAppDialogResolver(new AppLauncher(context())),
                    new GetNonLiveProgressPercentUseCase(dependencies.getImageUrlFactory()),
                    new GetWatchButtonsStateUseCase(dependencies.getImageUrlFactory()),
                    dependencies.getProgressRepository(), new ReplayAdPolicy());
        }

        /**
         * One watch list repository is shared by the state provider and the add and remove use
         * cases. The PIN repository provider is wrapped in DoubleCheck.lazy, so
         * getPinRepositoryProvider is called on first use; the exception flow is the graph's
         * single one, and results are delivered on Kotlin's main dispatcher.
         */
        @Override
        public void injectMovieDetailsView(VodMovieDetailsFragment movieDetailView) {
            VodWatchListRepository watchListRepository = dependencies.getWatchlistRepository();
            MovieDetailsFieldSetters.setPresenter(movieDetailView, new VodMovieDetailPresenter(
                    new MovieDetailsViewStateProvider(movieDetailsViewStateFactory(), dependencies.getVodStatus(),
                            watchListRepository),
                    dependencies.getVodStatus(), vodTermsChecker(),
                    new VodOrderUseCase(dependencies.getVodZapiInterface(), dependencies.getVodStatus()),
                    new AddToWatchListUseCase(watchListRepository), new RemoveFromWatchListUseCase(watchListRepository),
                    new VodTrailerInfo.Factory(), dependencies.getZapiExceptionFactory(), app.pinExceptionFlowProvider.get(),
                    DoubleCheck.lazy(app::getPinRepositoryProvider), Dispatchers.getMain(),
                    new VodMovieRepository(dependencies.getVodZapiInterface())));
            MovieDetailsFieldSetters.setSnackBarProvider(movieDetailView, app.snackBarProvider.get());
            MovieDetailsFieldSetters.setAlertDialogProvider(movieDetailView, app.alertDialogProvider.get());
        }

        /**
         * The presenter providers are method references, so each get makes a new presenter; the
         * filter dialog provider is a constructor reference, a new dialog per get.
         */
        @Override
        public void injectHubContentView(HubContentFragment hubContentView) {
            HubContentFieldSetters.setZapiImageUrlFactory(hubContentView, imageUrlBuilder(dependencies));
            HubContentFieldSetters.setLiveProgressTimeViewPresenterProvider(hubContentView, this::liveProgressTimePresenter);
            HubContentFieldSetters.setRecordingStatusLiveIconPresenterProvider(hubContentView,
                    this::recordingStatePresenter);
            HubContentFieldSetters.setAlertDialogProvider(hubContentView, app.alertDialogProvider.get());
            HubContentFieldSetters.setSeldeMexPresenterFactory(hubContentView, seldeMexPresenterFactory());
            HubContentFieldSetters.setDateFormatHelper(hubContentView, dependencies.getProgramDateFormatter());
            HubContentFieldSetters.setFilterAndSortOptionsDialogProvider(hubContentView, FilterAndSortOptionsDialog::new);
            HubContentFieldSetters.setSnackBarProvider(hubContentView, app.snackBarProvider.get());
        }

        @Override
        public void injectChannelListFragment(ChannelListFragment2 channelListFragment) {
            injectChannelList(channelListFragment);
        }

        /**
         * The channel provider slot gets the ad view builder provider, not a builder.
         */
        @Override
        public void injectChannelView(ChannelPagerFragment channelPagerFragment) {
            ChannelPagerFragmentInjector.injectChannelProvider(channelPagerFragment, app.adManagerAdViewBuilderProvider);
            ChannelPagerFragmentInjector.injectSettings(channelPagerFragment, dependencies.getAppPrefs());
            // The ads presenter gets a new AdRepository over the Retrofit service, separate from
            // the one the player's video ads use.
            ChannelPagerFragmentInjector.injectPresenter(channelPagerFragment, new ChannelAdsPresenter(
                    new AdRepository(dependencies.getRetrofitZapiService())));
            ChannelPagerFragmentInjector.injectChannelTracker(channelPagerFragment,
                    new ChannelRepository(dependencies.getWorkManager()));
            ChannelPagerFragmentInjector.injectNetworkStatus(channelPagerFragment, dependencies.getConnectivityProvider());
            ChannelPagerFragmentInjector.injectTracker(channelPagerFragment, app.epgCacheProvider.get());
            ChannelPagerFragmentInjector.injectEpgRepository(channelPagerFragment, dependencies.getEpgRepo());
            ChannelPagerFragmentInjector.injectDataSource(channelPagerFragment, dependencies.getLocaleProvider());
            ChannelPagerFragmentInjector.injectSnackbar(channelPagerFragment, app.snackBarProvider.get());
            ChannelPagerFragmentInjector.injectStringProvider(channelPagerFragment, dependencies.getStringProvider());
            ChannelPagerFragmentInjector.injectAccountManager(channelPagerFragment, dependencies.getEvsaNoManager());
            ChannelPagerFragmentInjector.injectAnalytics(channelPagerFragment, dependencies.getZTracker());
            ChannelPagerFragmentInjector.injectZapiService(channelPagerFragment, dependencies.getRetrofitZapiService());
        }

        /**
         * Sets the presenter, appConfig and cookie store fields directly, then the navigator
         * through its setter; the presenter is a new onboarding web view presenter.
         */
        @Override
        public void injectShopView(ShopFragment shopView) {
            shopView.presenter = onboardingWebviewPresenter();
            shopView.appConfig = app.alertDialogProvider.get();
            shopView.cookieStoreProvider = dependencies.getProviderRepository();
            shopView.setNavigator(app.snackBarProvider.get());
        }

        /**
         * Builds a new GuidePresenter with a cursor mapper and recordings loader from fresh
         * factories, a new refresh timer and a new content aggregator; the EPG cache and
         * UriProvider are shared.
         */
        @Override
        public void injectGuideCellView(PowerGuideFragment powerGuideFragment) {
            PowerGuideFragmentInjector.inject(powerGuideFragment, dependencies.getAndroidOsProvider(),
                    new GuidePresenter(dependencies.getEvsaNoManager(), dependencies.getResources(),
                            dependencies.getSessionRepository(), dependencies.getChannelsLoader(),
                            new DensityConverter(context()),
                            ChannelCursorMapperFactory.create(GsonHelper::new, ComponentFactory.instance()).get(),
                            app.uriProvider.get(), recordingsLoader(), new DeepLinkInteractor(),
                            new ColorHelper(context(), dependencies.getStringProvider()), new RefreshTimer(new Clock()),
                            dependencies.getRecordingViewStateProvider(), dependencies.getLocaleProvider(),
                            dependencies.getLocalRecordingStore(), app.epgCacheProvider.get(), dependencies.getVariant(),
                            new GsonHelper(), contentAggregator(), dependencies.getFeatureFlagManager()));
        }

        /**
         * The series page is read from the module once, now. The returned listener builds
         * presenters on each callback.
         */
        @Override
        public SeasonTabListener createSeriesComponent(SeriesModule seriesModule) {
            SeriesPage seriesPage = seriesModule.getSeriesPage();
            // Both providers are lambdas, so each get makes a new SeriesRepository or SeriesHub.
            Provider<SeriesRepository> seriesRepositoryProvider =
                    () -> new SeriesRepository(dependencies.getRetrofitZapiService());
            Provider<SeriesHub> seriesHubProvider = () -> new SeriesHub(dependencies.getEvsaNoManager(),
                    dependencies.getStringProvider(), dependencies.getImageUrlFactory(),
                    dependencies.getAndroidOsProvider(), dependencies.getResources(), imageUrlBuilder(dependencies),
                    channelLogoUriFactory(), dependencies.getChannelsDataSource());
            // One selection object for this listener; every SeriesSeasonPresenter built below
            // holds it. For example, two season fragments created through this listener get
            // presenters that both refer to this same object.
            RecordingSelection recordingSelection = new RecordingSelection();
            return new SeasonTabListener() {
                // Runs on every season selection and sets a new presenter on the fragment, built
                // on a new RecordingsRepository.
                @Override
                public void onSeasonSelected(@NonNull SeriesFragment seriesFragment) {
                    RecordingsRepository recordingsRepository = recordingsRepository(dependencies);
                    // SeriesPresenterFactory gets the screen's channelsDataSource as a method
                    // reference, read when the factory needs it.
                    seriesFragment.setSeriesPresenter(new SeriesHubPresenter(seriesPage,
                            SeriesPresenterFactory.create(seriesModule, seriesRepositoryProvider, seriesHubProvider,
                                    FragmentComponentImpl.this::channelsDataSource).get(),
                            new RecordingPageUseCase(recordingsRepository), dependencies.getZapiExceptionFactory(),
                            new SimpleTimer(), new SeriesRecordingActiveUseCase(dependencies.getEvsaNoManager(),
                                    recordingsRepository),
                            recordingsRepository, dependencies.getTrackingDispatcher(), new CollectionTrackingFactory(),
                            episodeRecorder(app, recordingsRepository),
                            new DeleteLocalRecordingUseCase(dependencies.getLocalRecordingStore(),
                                    dependencies.getTrackingDispatcher()),
                            new StopSeriesRecordingUseCase(recordingsRepository),
                            new UndeleteRecordingUseCase(recordingsRepository),
                            new PlaylistDurationUseCase(recordingsRepository, dependencies.getTrackingDispatcher()),
                            new ReplayAdPolicy()));
                    seriesFragment.setTrackingHelper(dependencies.getTrackingDispatcher());
                    seriesFragment.setTrackingManager(new CollectionTrackingFactory());
                    seriesFragment.setAlertDialogProvider(app.alertDialogProvider.get());
                    seriesFragment.setSnackBarProvider(app.snackBarProvider.get());
                    seriesFragment.setLocalBroadcastManagerProvider(dependencies.getBroadcastSender());
                }

                // The season presenter provider makes a new presenter on each get, each with its
                // own RecordingsRepository but the shared RecordingSelection.
                @Override
                public void onFragmentCreated(@NonNull SeriesSeasonFragment fragment) {
                    fragment.setSeriesSeasonPresenterProvider(() -> {
                        RecordingsRepository recordingsRepository = recordingsRepository(dependencies);
                        // SeasonHubFactory is given providers, not objects: the page, repository,
                        // hub, channels, recording teaser provider and progress repository are
                        // fetched through them.
                        return new SeriesSeasonPresenter(seriesPage, SeasonHubFactory.create(() -> seriesPage,
                                seriesRepositoryProvider, seriesHubProvider, FragmentComponentImpl.this::channelsDataSource,
                                () -> new RecordingTeaserProvider(dependencies.getRecordingRepository(),
                                        dependencies.getWatchManager(), dependencies.getLocalRecordingStore()),
                                dependencies::getProgressRepository).get(),
                                dependencies.getTrackingDispatcher(),
                                new SeriesRecordingActiveUseCase(dependencies.getEvsaNoManager(), recordingsRepository),
                                new BatchRemoveRecordingsUseCase(recordingsRepository, dependencies.getTrackingDispatcher()),
                                recordingSelection);
                    });
                    // Season fragments take the two presenter factories as method references, so
                    // each get makes a presenter with a fresh timer.
                    fragment.setLiveProgressTimeViewPresenterProvider(FragmentComponentImpl.this::liveProgressTimePresenter);
                    fragment.setRecordingStatusLiveIconPresenterProvider(FragmentComponentImpl.this::recordingStatePresenter);
                    fragment.setAlertDialogProvider(app.alertDialogProvider.get());
                    fragment.setSnackBarProvider(app.snackBarProvider.get());
                    fragment.setFilterAndSortOptionsDialogProvider(FilterAndSortOptionsDialog::new);
                }
            };
        }

        /**
         * Reuses the power guide injection, which compiles only because ChannelGuideFragment is a
         * PowerGuideFragment.
         */
        @Override
        public void injectGuideOverlayView(ChannelGuideFragment guideOverlayView) {
            injectGuideCellView(guideOverlayView);
        }

        /**
         * One RecordingsRepository is shared by all recording use cases of the drilldown
         * presenter.
         */
        @Override
        public void injectDrilldownView(DrillDownFragment drilldownFragment) {
            RecordingsRepository recordingsRepository = recordingsRepository(dependencies);
            DrilldownFieldSetters.setDrillDownPresenter(drilldownFragment, new RecordingDrilldownPresenter(
                    new LogTeaserActionUseCase(dependencies.getTrackingDispatcher()),
                    new RecordingPageUseCase(recordingsRepository), dependencies.getZapiExceptionFactory(),
                    new RecordingInfoUseCase(recordingsRepository, dependencies.getZapiExceptionFactory()),
                    new DeleteLocalRecordingUseCase(dependencies.getLocalRecordingStore(),
                            dependencies.getTrackingDispatcher()),
                    new StopSeriesRecordingUseCase(recordingsRepository), new UndeleteRecordingUseCase(recordingsRepository),
                    new PlaylistDurationUseCase(recordingsRepository, dependencies.getTrackingDispatcher()),
                    new GetRecordingStateUseCase(dependencies.getRecordingRepository()), new SimpleTimer(),
                    dependencies.getEpgRepository2(), dependencies.getEpgRepo(),
                    new VodSeriesRepository(dependencies.getVodZapiInterface()), new ReplayAdPolicy()));
            DrilldownFieldSetters.setAlertDialogProvider(drilldownFragment, app.alertDialogProvider.get());
            // A new AppLauncher over this screen's context fills the package manager wrapper slot.
            DrilldownFieldSetters.setPackageManagerWrapper(drilldownFragment, new AppLauncher(context()));
            DrilldownFieldSetters.setSnackBarProvider(drilldownFragment, app.snackBarProvider.get());
            DrilldownFieldSetters.setTrackingHelper(drilldownFragment, dependencies.getTrackingDispatcher());
            DrilldownFieldSetters.setTrackingLabelFactory(drilldownFragment, new CollectionTrackingFactory());
            DrilldownFieldSetters.setVariant(drilldownFragment, dependencies.getVariant());
        }

        /**
         * The program adapter is created and its three fields set before the fragment receives it.
         */
        @Override
        public void injectChannelGridFragment(ChannelGridFragment channelGridFragment) {
            ProgramAdapter programAdapter = ProgramAdapterFactory.newInstance();
            ProgramAdapterInjector.setFormatter(programAdapter, dependencies.getChannelsDataSource());
            ProgramAdapterInjector.setSettings(programAdapter, imageUrlBuilder(dependencies));
            ProgramAdapterInjector.setImageLoader(programAdapter, dependencies.getConnectivityProvider());
            ChannelGridFragmentInjector.injectAdapter(channelGridFragment, programAdapter);
            // LivePreviewPresenterFactory.create builds the presenter from the channels loader,
            // session manager and ZTracker; the header adapter slot gets the shared snack bar
            // provider.
            ChannelGridFragmentInjector.injectPresenter(channelGridFragment, LivePreviewPresenterFactory.create(
                    dependencies.getChannelsLoader(), dependencies.getEvsaNoManager(), dependencies.getZTracker()));
            ChannelGridFragmentInjector.injectHeaderAdapter(channelGridFragment, app.snackBarProvider.get());
        }
    }
}
