/*
 * Declares the application-level dependency graph that activities, fragments and dialogs draw
 * from. Getter methods expose single bindings by type, and void inject methods fill the injectable
 * members of a screen object that already exists. plus returns a ComponentInjector for a given
 * FragmentModule. These sit on top of BaseComponent, so callers can use both sets of methods on
 * one component object.
 */
package app.di.module;

import android.app.Activity;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.core.component.consents.ConsentManager;
import com.lanvonex.core.epg.DbEpgDataSource;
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
import com.lanvonex.pin.data.PinEvent;
import com.lanvonex.playbacksdk.device.PlaybackCapabilitiesManager;
import com.lanvonex.ssomanager.SsoUser;
import com.lanvonex.tcf.TcfManager;

import com.lanvonex.mobile.ads.InterstitialAdController;
import zapi.ZapiExceptionFactory;
import app.di.hub.ComponentInjector;
import app.di.hub.FragmentModule;
import app.navigation2.NavigationDrawerFragment;
import app.platform.StringProvider;
import app.recording.RecordingBottomSheet;
import app.recording.RecordingBottomSheetFragment;
import com.lanvonex.jalnenix.CastMenuItemController;
import di.PinRepositoryProvider;
import featureflags.FeatureFlagManager;
import connectivity.ConnectivityProvider;
import di.inject.JalnenixOnboardingPresenter;
import com.lanvonex.core.player.LanvonexPlayerControl;
import app.ui.SnackBarProvider;
import variant.VariantProvider;
import com.lanvonex.core.tracking.TrackingDispatcher;
import ui.externalapp.ExternalAppDialogFragment;

public interface AppComponent extends BaseComponent {
    LanvonexPlayerControl getPlayerConfig();

    UpdateEpgInteractor getChannelsProvider();

    PlaybackCapabilitiesManager getPlaybackDevice();

    CookieHelper getProviderRepository();

    PipController getProviderSelector();

    TrackingDispatcher getTrackingAgent();

    VariantProvider getBillingRepository();

    Activity getActivity();

    /**
     * Members injection: the activity is already constructed, and this call assigns its injectable
     * fields, so it must run before the activity reads any of them.
     */
    void injectMobileActivity(MobileActivity mobileActivity);

    /**
     * The graph of one screen (BaseFragment), built on this one.
     */
    ComponentInjector plus(FragmentModule fragmentModule);

    SsoUser getSsoManager();

    JalnenixManager getJalneNixDevices();

    CastCoordinator getJalneNixController();

    StringProvider getProgramAccess();

    InterstitialAdController getAdsController();

    MobileVideoController getMediaPlayer();

    void injectContentFragment(NavigationDrawerFragment navigationDrawerFragment);

    /**
     * This and getZappingViewModel declare the same unqualified return type,
     * DataSourceSelectorPair, so both resolve to one binding; the method name does not pick a
     * different object.
     */
    DataSourceSelectorPair getZappingController();

    CastPreferences getJalneNixSession();

    DbEpgDataSource getEpgRepository();

    CastMenuItemController getCastConnector();

    PlayServicesChecker getCoreUtils();

    DataSourceSelectorPair getZappingViewModel();

    void injectDetailsActivity(DetailsActivity detailsActivity);

    CastHelper getCastController();

    void injectFullCastController(FullCastControllerDialog fullCastControllerDialog);

    void injectFragment(RecordingBottomSheet recordingBottomSheet);

    void injectRecordingBottomSheetFragment(RecordingBottomSheetFragment recordingBottomSheetFragment);

    /**
     * Returns the mutable flow itself, so any holder of this component can emit PinEvent values as
     * well as collect them.
     */
    kotlinx.coroutines.flow.MutableSharedFlow<PinEvent> getPinFlow();

    PinManager getPinManager();

    SnackBarProvider getRecordingRepository();

    ConsentManager getConsentManager();

    /**
     * Fills the injectable members of an ExternalAppDialogFragment; the dialog must call it before
     * reading any injected field.
     */
    void injectSettingsFragment(ExternalAppDialogFragment externalAppDialogFragment);

    void injectOnboardingActivity(OnboardingActivity onboardingActivity);

    TcfManager getTcfConsent();

    AndroidOsProvider getDispatchers();

    ZapiExceptionFactory getSessionManager();

    /**
     * Exposes the RecordingBottomSheet.Builder binding so code that is not itself injected can
     * obtain a builder straight from the component.
     */
    RecordingBottomSheet.Builder getFragmentBuilder();

    JalnenixOnboardingPresenter getJalnenixOnboardingStore();

    PinRepositoryProvider getPinRepositoryProvider();

    FeatureFlagManager getFeatureToggles();

    /**
     * Both this and getConnectivityProvider return ConnectivityProvider without a qualifier, so
     * they resolve to one binding.
     */
    ConnectivityProvider getNetworkMonitor();

    ConnectivityProvider getConnectivityProvider();

    com.google.android.gms.ads.admanager.AdManagerAdView getStorage();
}
