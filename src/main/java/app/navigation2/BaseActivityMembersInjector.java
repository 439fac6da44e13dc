/*
 * Provides static setters that write dependencies into fields of a PlayerFragment passed in by the
 * caller. Each method takes the fragment and one value and assigns that value to a single field,
 * so the class itself keeps no state. The methods do not depend on each other, and the shown code
 * requires no call order. Two of them store a javax.inject Provider rather than an object, so the
 * fragment receives a source it can call get() on later instead of a ready instance.
 */
package app.navigation2;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.ads.VideoAdPresenter;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.core.component.player.PlayerControlStreamInfoFactory;
import com.lanvonex.core.component.player.PlayerControlsViewStateFactory;
import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.provider.CustomSnackBarProvider;
import com.lanvonex.core.provider.PipController;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.jalnenix.CastCoordinator;
import com.lanvonex.jalnenix.JalnenixManager;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoController;
import com.lanvonex.mobile.views.ProgramCountdownPresenter;
import com.lanvonex.mobile.views.zapping.DataSourceSelectorPair;
import com.lanvonex.tcf.TcfManager;

import loaders.ChannelsLoader;

import app.config.LocalStore;

import connectivity.ConnectivityProvider;

import factory.ChannelsDataSource;

import app.media.ImageUrlBuilder;

import di.inject.JalnenixOnboardingPresenter;

import app.pin.PinPresenter;

import app.platform.StringProvider;

import javax.inject.Provider;

import nortevia.NorteViaFragment;

import app.remoteplayer.RemotePlayerController;

/**
 * Each method overwrites its target field. Calling one twice keeps only the second value, and a
 * null argument is stored as null without any check.
 */
public final class BaseActivityMembersInjector {

  /**
   * Writes the ImageUrlBuilder argument into the fragment's zapiImageUrlFactory field.
   */
  public static void injectSettingsStore(
      PlayerFragment instance, ImageUrlBuilder zapiImageUrlFactory) {
    instance.zapiImageUrlFactory = zapiImageUrlFactory;
  }

  /**
   * Stores the DataSourceSelectorPair in zappingFacade.
   */
  public static void injectZappingPresenter(
      PlayerFragment instance, DataSourceSelectorPair zappingFacade) {
    instance.zappingFacade = zappingFacade;
  }

  public static void injectDeviceUtils(
      PlayerFragment instance, AndroidOsProvider androidOSProvider) {
    instance.androidOSProvider = androidOSProvider;
  }

  public static void injectAdsComponent(
      PlayerFragment instance, VideoAdPresenter brandingDayAdPresenter) {
    instance.brandingDayAdPresenter = brandingDayAdPresenter;
  }

  /**
   * Stores the CastCoordinator in castCoordinator. The RemotePlayerController in this document
   * gates its cast calls on the same CastCoordinator type.
   */
  public static void injectJalneNixManager(
      PlayerFragment instance, CastCoordinator castCoordinator) {
    instance.castCoordinator = castCoordinator;
  }

  public static void injectCastSession(PlayerFragment instance, CastHelper castHelper) {
    instance.castHelper = castHelper;
  }

  public static void injectCastManager(PlayerFragment instance, CastWrapper castWrapper) {
    instance.castWrapper = castWrapper;
  }

  public static void injectChannelComponent(
      PlayerFragment instance, ChannelLogoUriFactory channelLogoUriFactory) {
    instance.channelLogoUriFactory = channelLogoUriFactory;
  }

  public static void injectVideoService(
      PlayerFragment instance, ChannelsLoader channelsDataProvider) {
    instance.channelsDataProvider = channelsDataProvider;
  }

  /**
   * Stores the ChannelsDataSource in channelsDataSource. The ChannelsLoader from the method above
   * goes into a separate field, channelsDataProvider.
   */
  public static void injectNetworkMonitor(
      PlayerFragment instance, ChannelsDataSource channelsDataSource) {
    instance.channelsDataSource = channelsDataSource;
  }

  public static void injectTimeProvider(
      PlayerFragment instance, ConnectivityProvider connectivityProvider) {
    instance.connectivityProvider = connectivityProvider;
  }

  public static void injectChannelProvider(
      PlayerFragment instance, CustomSnackBarProvider customSnackBarProvider) {
    instance.customSnackBarProvider = customSnackBarProvider;
  }

  /**
   * Stores the JalnenixManager in jalnenixManager, which is a field distinct from the
   * castCoordinator set above.
   */
  public static void injectCastDeviceStore(
      PlayerFragment instance, JalnenixManager jalnenixManager) {
    instance.jalnenixManager = jalnenixManager;
  }

  public static void injectUserStore(
      PlayerFragment instance, JalnenixOnboardingPresenter jalnenixOnboardingPresenter) {
    instance.jalnenixOnboardingPresenter = jalnenixOnboardingPresenter;
  }

  /**
   * The parameter is a ProgramCountdownPresenter, and it is stored in the field
   * mobilePlayerPresenter.
   */
  public static void injectViewRouter(
      PlayerFragment instance, ProgramCountdownPresenter mobileViewPresenter) {
    instance.mobilePlayerPresenter = mobileViewPresenter;
  }

  /**
   * Sets mobileRecordingPresenter with a NorteViaFragment.
   */
  public static void injectAnalyticsTracker(
      PlayerFragment instance, NorteViaFragment mobileRecordingPresenter) {
    instance.mobileRecordingPresenter = mobileRecordingPresenter;
  }

  /**
   * Keeps the Provider itself, so the fragment obtains a MobileVideoController only when it calls
   * get(). Whether each call yields a new controller depends on how the binding is scoped.
   */
  public static void injectMediaPlayerProvider(
      PlayerFragment instance,
      Provider<MobileVideoController> mobileVideoControllerPresenterProvider) {
    instance.mobileVideoControllerPresenterProvider = mobileVideoControllerPresenterProvider;
  }

  public static void injectRecordingProvider(
      PlayerFragment instance, PipController pictureInPictureProvider) {
    instance.pictureInPictureProvider = pictureInPictureProvider;
  }

  /**
   * Stores a RemotePlayerController, the class built by RemotePlayerControllerFactory, in the
   * field playbackOrchestrator.
   */
  public static void injectRemotePlayerController(
      PlayerFragment instance, RemotePlayerController playbackOrchestrator) {
    instance.playbackOrchestrator = playbackOrchestrator;
  }

  public static void injectPlayerComponent(
      PlayerFragment instance,
      PlayerControlStreamInfoFactory playerControlStreamInfoViewStateProvider) {
    instance.playerControlStreamInfoViewStateProvider = playerControlStreamInfoViewStateProvider;
  }

  public static void injectPlayerController(
      PlayerFragment instance, PlayerControlsViewStateFactory playerControlViewStateProvider) {
    instance.playerControlViewStateProvider = playerControlViewStateProvider;
  }

  /**
   * The parameter type is written fully qualified because the imported
   * PlayerControlStreamInfoFactory from the core player package has the same simple name. Without
   * the qualification, this method would refer to the other class.
   */
  public static void injectZappingAdapter(
      PlayerFragment instance, com.lanvonex.mobile.views.zapping.PlayerControlStreamInfoFactory programBaseInfoMapper) {
    instance.programBaseInfoMapper = programBaseInfoMapper;
  }

  /**
   * Stores the LocalStore in streamSettingsCache.
   */
  public static void injectPlaybackTracker(PlayerFragment instance, LocalStore streamSettingsCache) {
    instance.streamSettingsCache = streamSettingsCache;
  }

  public static void injectPreferenceStore(PlayerFragment instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  /**
   * Stores the TcfManager in the tcfManager field.
   */
  public static void injectConsentManager(
      PlayerFragment instance, TcfManager consentManager) {
    instance.tcfManager = consentManager;
  }

  public static void injectTrackingManager(
      PlayerFragment instance, TrackingDispatcher trackingHelper) {
    instance.trackingHelper = trackingHelper;
  }

  public static void injectWatchIntentFactory(
      PlayerFragment instance, WatchIntentFactory watchIntentFactory) {
    instance.watchIntentFactory = watchIntentFactory;
  }

  /**
   * Like the video controller, the PinPresenter arrives as a Provider, so no presenter exists
   * until the fragment calls get().
   */
  public static void injectSubscriptionProvider(
      PlayerFragment instance, Provider<PinPresenter> youthPinPresenterProvider) {
    instance.youthPinPresenterProvider = youthPinPresenterProvider;
  }
}
