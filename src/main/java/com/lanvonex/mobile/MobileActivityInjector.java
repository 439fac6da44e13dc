/*
 * Sets MobileActivity's dependency fields, one static method per field, each storing its argument
 * straight into the matching field of the given activity. The methods read nothing and share no
 * state, so they can run in any order, and calling one again replaces the earlier value. No
 * argument is checked: a null instance throws NullPointerException on the assignment, and a null
 * dependency is stored as is.
 */
package com.lanvonex.mobile;

import activity.ActivityDelegate;

import app.ad.ReplayAdPolicy;

import app.config.AppPreferences;
import app.config.Flavor;
import app.config.SettingsRepository;

import androidx.mediarouter.media.MediaRouter;

import app.platform.AlertDialogProvider;
import app.platform.StringProvider;
import app.platform.ToastFactory;

import app.remoteplayer.RemotePlayerController;

import loaders.ChannelsLoader;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.android.iab.purchase.GooglePurchaseInteractor;
import com.lanvonex.core.component.channel.ChannelProvider;
import com.lanvonex.core.component.login.ZapiLoginManager;
import com.lanvonex.core.component.progress.usecase.ProgressRefreshUseCase;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.component.channel.ChannelRepository;
import com.lanvonex.core.epg.EpgCache;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository;
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParamsFactory;
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParamsFactory;
import com.lanvonex.core.prefs.CatalogPrefs;
import com.lanvonex.core.service.retrofit.SessionRepository;
import com.lanvonex.core.tracking.BrazeClient;
import com.lanvonex.core.tracking.CollectionTrackingFactory;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.jalnenix.CastCoordinator;
import com.lanvonex.jalnenix.CastMenuItemController;
import com.lanvonex.jalnenix.JalnenixManager;
import com.lanvonex.in_app_messaging.manager.InAppMessagingManager;
import com.lanvonex.mobile.ads.AdPresenter;
import com.lanvonex.mobile.ads.InterstitialAdController;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.components.consents.ConsentDialogPresenter;
import com.lanvonex.mobile.components.detail.DetailsPresenter;
import com.lanvonex.mobile.components.shop.sync.ShopSync;
import com.lanvonex.tcf.TcfManager;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkRouter;

import drawer.DrawerPageMapper;

import featureflags.FeatureFlagManager;

import app.inappmessage.action.InAppMessageActionDispatcher;

import app.inappmessage.InAppMessageRepository;

import movies.VodMovieRepository;

import navigation.Navigator;

import notification.NotificationHelper;

import app.pin.PinInputHolder;

import app.tcf.TcfEnabled;

import app.vod.repository.VodSeriesRepository;

import app.evsano.EvsaNoManager;

import app.ui.SnackBarProvider;

import toast.ToastHelper;

import tracker.ZTracker;

/**
 * Holds only static methods and no fields of its own. The direct writes compile only because each
 * target field of MobileActivity is reachable from this package.
 */
public final class MobileActivityInjector {
  /**
   * The dialog, toast, snackbar and string helpers each arrive through separate methods, so
   * setting one leaves the others unchanged.
   */
  public static void injectAlertDialogProvider(MobileActivity instance, AlertDialogProvider alertDialogProvider) {
    instance.alertDialogProvider = alertDialogProvider;
  }

  public static void injectAndroidOsProvider(MobileActivity instance, AndroidOsProvider androidOsProvider) {
    instance.androidOsProvider = androidOsProvider;
  }

  public static void injectAppPreferences(MobileActivity instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectBrazeClient(MobileActivity instance, BrazeClient brazeClient) {
    instance.brazeClient = brazeClient;
  }

  public static void injectNotificationHelper(MobileActivity instance, NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  /**
   * Cast handling is spread over castCoordinator, castHelper, castMenuItemController,
   * jalnenixManager and mediaRouter. Each is set independently, and nothing here checks that they
   * agree with one another.
   */
  public static void injectCastCoordinator(MobileActivity instance, CastCoordinator castCoordinator) {
    instance.castCoordinator = castCoordinator;
  }

  public static void injectCastHelper(MobileActivity instance, CastHelper castHelper) {
    instance.castHelper = castHelper;
  }

  public static void injectCastMenuItemController(MobileActivity instance, CastMenuItemController castMenuItemController) {
    instance.castMenuItemController = castMenuItemController;
  }

  public static void injectCatalogPrefs(MobileActivity instance, CatalogPrefs catalogPrefs) {
    instance.catalogPrefs = catalogPrefs;
  }

  /**
   * Channel data reaches the activity through three separate fields: channelsLoader,
   * channelProvider and channelRepository. Each has its own method.
   */
  public static void injectChannelsLoader(MobileActivity instance, ChannelsLoader channelsLoader) {
    instance.channelsLoader = channelsLoader;
  }

  public static void injectChannelProvider(MobileActivity instance, ChannelProvider channelProvider) {
    instance.channelProvider = channelProvider;
  }

  public static void injectConsentDialogPresenter(MobileActivity instance, ConsentDialogPresenter consentDialogPresenter) {
    instance.consentDialogPresenter = consentDialogPresenter;
  }

  /**
   * The deep link router and handler are distinct fields; injecting one does not set the other.
   */
  public static void injectDeepLinkRouter(MobileActivity instance, DeepLinkRouter deepLinkRouter) {
    instance.deepLinkRouter = deepLinkRouter;
  }

  public static void injectDeepLinkHandler(MobileActivity instance, DeepLinkHandler deepLinkHandler) {
    instance.deepLinkHandler = deepLinkHandler;
  }

  public static void injectDrawerPageMapper(MobileActivity instance, DrawerPageMapper drawerPageMapper) {
    instance.drawerPageMapper = drawerPageMapper;
  }

  public static void injectJalnenixManager(MobileActivity instance, JalnenixManager jalnenixManager) {
    instance.jalnenixManager = jalnenixManager;
  }

  public static void injectToastHelper(MobileActivity instance, ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }

  public static void injectChannelRepository(MobileActivity instance, ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  /**
   * The EPG cache and the EPG repository are stored independently, so passing a new repository
   * does not replace or clear the cache.
   */
  public static void injectEpgCache(MobileActivity instance, EpgCache epgCache) {
    instance.epgCache = epgCache;
  }

  public static void injectEpgRepository(MobileActivity instance, EpgRepository epgRepository) {
    instance.epgRepository = epgRepository;
  }

  public static void injectSimpleTimer(MobileActivity instance, SimpleTimer simpleTimer) {
    instance.simpleTimer = simpleTimer;
  }

  public static void injectFeatureFlagManager(MobileActivity instance, FeatureFlagManager featureFlagManager) {
    instance.featureFlagManager = featureFlagManager;
  }

  public static void injectInAppMessageRepository(MobileActivity instance, InAppMessageRepository inAppMessageRepository) {
    instance.inAppMessageRepository = inAppMessageRepository;
  }

  /**
   * The purchase interactor and shopSync are stored separately, and this method does not link them
   * to each other.
   */
  public static void injectGooglePurchaseInteractor(MobileActivity instance, GooglePurchaseInteractor googlePurchaseInteractor) {
    instance.googlePurchaseInteractor = googlePurchaseInteractor;
  }

  public static void injectShopSync(MobileActivity instance, ShopSync shopSync) {
    instance.shopSync = shopSync;
  }

  /**
   * In-app messaging uses three fields, set by three methods: inAppMessageRepository,
   * inAppMessageActionDispatcher and inAppMessagingManager.
   */
  public static void injectInAppMessageActionDispatcher(MobileActivity instance, InAppMessageActionDispatcher inAppMessageActionDispatcher) {
    instance.inAppMessageActionDispatcher = inAppMessageActionDispatcher;
  }

  public static void injectInAppMessagingManager(MobileActivity instance, InAppMessagingManager inAppMessagingManager) {
    instance.inAppMessagingManager = inAppMessagingManager;
  }

  /**
   * interstitialAdController, adPresenter and replayAdPolicy are three unrelated assignments; none
   * of them is derived from another.
   */
  public static void injectInterstitialAdController(MobileActivity instance, InterstitialAdController interstitialAdController) {
    instance.interstitialAdController = interstitialAdController;
  }

  public static void injectAdPresenter(MobileActivity instance, AdPresenter adPresenter) {
    instance.adPresenter = adPresenter;
  }

  /**
   * The local recording repository and recordingDataSource are two separate fields with separate
   * setters.
   */
  public static void injectLocalRecordingRepository(MobileActivity instance, LocalRecordingRepository localRecordingRepository) {
    instance.localRecordingRepository = localRecordingRepository;
  }

  public static void injectZapiLoginManager(MobileActivity instance, ZapiLoginManager zapiLoginManager) {
    instance.zapiLoginManager = zapiLoginManager;
  }

  public static void injectDetailsPresenter(MobileActivity instance, DetailsPresenter detailsPresenter) {
    instance.detailsPresenter = detailsPresenter;
  }

  /**
   * activityDelegate is stored as given, so the activity holds exactly the object passed in here.
   */
  public static void injectActivityDelegate(MobileActivity instance, ActivityDelegate activityDelegate) {
    instance.activityDelegate = activityDelegate;
  }

  public static void injectPinInputHolder(MobileActivity instance, PinInputHolder pinInputHolder) {
    instance.pinInputHolder = pinInputHolder;
  }

  public static void injectRemotePlayerController(MobileActivity instance, RemotePlayerController remotePlayerController) {
    instance.remotePlayerController = remotePlayerController;
  }

  public static void injectRecordingDataSource(MobileActivity instance, RecordingDataSource recordingDataSource) {
    instance.recordingDataSource = recordingDataSource;
  }

  public static void injectReplayAdPolicy(MobileActivity instance, ReplayAdPolicy replayAdPolicy) {
    instance.replayAdPolicy = replayAdPolicy;
  }

  public static void injectNavigator(MobileActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectSnackBarProvider(MobileActivity instance, SnackBarProvider snackBarProvider) {
    instance.snackBarProvider = snackBarProvider;
  }

  /**
   * flavor is stored without any check against appPreferences or settingsRepository.
   */
  public static void injectFlavor(MobileActivity instance, Flavor flavor) {
    instance.flavor = flavor;
  }

  public static void injectStringProvider(MobileActivity instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectMediaRouter(MobileActivity instance, MediaRouter mediaRouter) {
    instance.mediaRouter = mediaRouter;
  }

  public static void injectProgressRefreshUseCase(MobileActivity instance, ProgressRefreshUseCase progressRefreshUseCase) {
    instance.progressRefreshUseCase = progressRefreshUseCase;
  }

  /**
   * tcfEnabled and tcfManager are set by separate methods, so either can be present without the
   * other.
   */
  public static void injectTcfEnabled(MobileActivity instance, TcfEnabled tcfEnabled) {
    instance.tcfEnabled = tcfEnabled;
  }

  public static void injectTcfManager(MobileActivity instance, TcfManager tcfManager) {
    instance.tcfManager = tcfManager;
  }

  public static void injectToastFactory(MobileActivity instance, ToastFactory toastFactory) {
    instance.toastFactory = toastFactory;
  }

  /**
   * This is one of four fields from the tracking and tracker packages, alongside brazeClient,
   * collectionTrackingFactory and zTracker; each is set on its own.
   */
  public static void injectTrackingDispatcher(MobileActivity instance, TrackingDispatcher trackingDispatcher) {
    instance.trackingDispatcher = trackingDispatcher;
  }

  public static void injectCollectionTrackingFactory(MobileActivity instance, CollectionTrackingFactory collectionTrackingFactory) {
    instance.collectionTrackingFactory = collectionTrackingFactory;
  }

  public static void injectSettingsRepository(MobileActivity instance, SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  /**
   * Episode and movie watch intent params factories are separate types, and each has its own
   * field.
   */
  public static void injectVodEpisodeWatchIntentParamsFactory(MobileActivity instance, VodEpisodeWatchIntentParamsFactory vodEpisodeWatchIntentParamsFactory) {
    instance.vodEpisodeWatchIntentParamsFactory = vodEpisodeWatchIntentParamsFactory;
  }

  public static void injectVodMovieRepository(MobileActivity instance, VodMovieRepository vodMovieRepository) {
    instance.vodMovieRepository = vodMovieRepository;
  }

  public static void injectVodMovieWatchIntentParamsFactory(MobileActivity instance, VodMovieWatchIntentParamsFactory vodMovieWatchIntentParamsFactory) {
    instance.vodMovieWatchIntentParamsFactory = vodMovieWatchIntentParamsFactory;
  }

  public static void injectVodSeriesRepository(MobileActivity instance, VodSeriesRepository vodSeriesRepository) {
    instance.vodSeriesRepository = vodSeriesRepository;
  }

  /**
   * The parameter and the field are both named sessionManager but hold an EvsaNoManager.
   * sessionRepository, set below, is a different field of a different type.
   */
  public static void injectSessionManager(MobileActivity instance, EvsaNoManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectZTracker(MobileActivity instance, ZTracker zTracker) {
    instance.zTracker = zTracker;
  }

  public static void injectSessionRepository(MobileActivity instance, SessionRepository sessionRepository) {
    instance.sessionRepository = sessionRepository;
  }
}
