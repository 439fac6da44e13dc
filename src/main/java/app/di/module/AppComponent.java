package app.di.module;

import android.app.Activity;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.core.component.consents.ConsentManager;
import com.lanvonex.core.epg.EpgDataSource;
import com.lanvonex.core.epg.UpdateEpgInteractor;
import com.lanvonex.core.pin.PinManager;
import com.lanvonex.core.provider.CookieHelper;
import com.lanvonex.core.provider.PipController;
import com.lanvonex.jalnenix.CastCoordinator;
import com.lanvonex.jalnenix.CastPreferences;
import com.lanvonex.jalnenix.JalnenixManager;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.components.detail.DetailsActivity;
import com.lanvonex.mobile.components.login.OnboardingActivity;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoController;
import com.lanvonex.mobile.views.fullcastcontroller.FullCastControllerDialog;
import com.lanvonex.mobile.views.zapping.DataSourceSelectorPair;
import com.lanvonex.mobile.views.zapping.ZappingController;
import com.lanvonex.pin.data.PinState;
import com.lanvonex.playbacksdk.device.PlaybackCapabilitiesManager;
import com.lanvonex.ssomanager.SsoUser;
import com.lanvonex.tcf.TcfManager;

import ads.AdsController;
import api.ApiExceptionFactory;
import app.navigation2.NavigationDrawerFragment;
import app.platform.StringProvider;
import app.recording.RecordingBottomSheet;
import app.recording.RecordingBottomSheetFragment;
import castconnect.CastConnector;
import di.PinRepositoryProvider;
import features.FeatureToggles;
import connectivity.ConnectivityProvider;
import network.NetworkMonitor;
import onboarding.JalnenixOnboardingStore;
import player.PlayerConfig;
import app.ui.SnackBarProvider;
import store.BillingRepository;
import tracking.TrackingAgent;
import ui.externalapp.ExternalAppDialogFragment;

/**
 * Activity-level graph exposed to consumers. The getter names do not match their return types:
 * getChannelsProvider returns UpdateEpgInteractor and getSessionManager returns
 * ApiExceptionFactory. Callers must go by the type, not the name.
 */
public interface AppComponent extends BaseComponent {
    PlayerConfig getPlayerConfig();

    UpdateEpgInteractor getChannelsProvider();

    PlaybackCapabilitiesManager getPlaybackDevice();

    CookieHelper getProviderRepository();

    PipController getProviderSelector();

    TrackingAgent getTrackingAgent();

    BillingRepository getBillingRepository();

    /**
     * The Activity supplied by this graph. Holding on to it past the activity's life keeps that
     * activity in memory.
     */
    Activity getActivity();

    void injectMobileActivity(MobileActivity mobileActivity);

    SsoUser getSsoManager();

    JalnenixManager getJalneNixDevices();

    CastCoordinator getJalneNixController();

    StringProvider getProgramAccess();

    AdsController getAdsController();

    MobileVideoController getMediaPlayer();

    void injectContentFragment(NavigationDrawerFragment navigationDrawerFragment);

    ZappingController getZappingController();

    CastPreferences getJalneNixSession();

    EpgDataSource getEpgRepository();

    CastConnector getCastConnector();

    PlayServicesChecker getCoreUtils();

    DataSourceSelectorPair getZappingViewModel();

    void injectDetailsActivity(DetailsActivity detailsActivity);

    CastHelper getCastController();

    void injectFullCastController(FullCastControllerDialog fullCastControllerDialog);

    void injectFragment(RecordingBottomSheet recordingBottomSheet);

    void injectRecordingBottomSheetFragment(RecordingBottomSheetFragment recordingBottomSheetFragment);

    /**
     * Stream of PIN state. Collectors see updates for as long as they stay subscribed.
     */
    kotlinx.coroutines.flow.StateFlow<PinState> getPinFlow();

    PinManager getPinManager();

    SnackBarProvider getRecordingRepository();

    ConsentManager getConsentManager();

    /**
     * Despite the name, this injects an ExternalAppDialogFragment.
     */
    void injectSettingsFragment(ExternalAppDialogFragment externalAppDialogFragment);

    void injectOnboardingActivity(OnboardingActivity onboardingActivity);

    TcfManager getTcfConsent();

    AndroidOsProvider getDispatchers();

    ApiExceptionFactory getSessionManager();

    RecordingBottomSheet.Builder getFragmentBuilder();

    JalnenixOnboardingStore getJalnenixOnboardingStore();

    PinRepositoryProvider getPinRepositoryProvider();

    FeatureToggles getFeatureToggles();

    NetworkMonitor getNetworkMonitor();

    ConnectivityProvider getConnectivityProvider();

    /**
     * The type is named by short identifiers only. Callers get whatever AppModule.provideStorage
     * builds.
     */
    com.google.android.gms.ads.admanager.AdManagerAdView getStorage();
}
