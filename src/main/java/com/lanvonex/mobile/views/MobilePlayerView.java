/*
 * Hosts the mobile video player: it inflates the zapping layout, wires the controller view, the
 * pause-ad view and a zapping view pager, and routes playback between a local player and a cast
 * session. Collaborators arrive through setters after construction; attachPlayerView,
 * syncTimeshift and onHostResume then hook up listeners, and detachPlayerView, onHostPause and
 * resetContinuousRecall undo them. activePlayer holds the current PlaybackSession, and
 * replacePlayer swaps it, carrying the position and session id over. Program-info lookups run on
 * the io scheduler and deliver on main, each held in a Disposable that is disposed before a newer
 * lookup replaces it. PIN errors become WatchIntentState values in the inherited pinStateHolder,
 * which updatePlayerControls reads to decide which channel the controls describe.
 */
package com.lanvonex.mobile.views;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import callbacks.PlayerCallbacks;
import factory.Channel2;
import app.ad.ReplayAdType;
import program.ProgramActionListener;
import factory.ChannelsDataSource;
import app.config.BoolIds;
import app.config.ColorIds;
import app.config.DrawableIds;
import app.config.ExternalLinkTenantConfig;
import app.config.LocalStore;
import config.StringIds;
import app.binding.ZappingBinding;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import loaders.ChannelsLoader;
import common.Logger;
import connectivity.ConnectivityProvider;
import di.inject.JalnenixOnboardingPresenter;
import app.remoteplayer.RemotePlayerController;
import app.pin.Initial;
import app.pin.IntPairState;
import app.pin.LongPairState;
import app.pin.PinPresenter;
import app.pin.WatchIntentState;
import app.pin.LongPairLeadState;
import app.pin.WithIntent;
import app.watch.source.LivePlaybackParams;
import app.watch.source.RecordingSource;
import app.watch.source.ReplaySource;
import app.watch.source.TimeshiftPlayable;
import player.PlaybackSession;
import player.PlayerController;
import player.StreamingEventListener;
import app.navigation2.PlayerFragment;
import app.platform.AlertDialogProvider;
import app.platform.StringProvider;
import nortevia.NorteViaFragment;
import schedulers.SchedulerProvider;
import app.ui.ViewUtilsKt;
import app.ui.DialogUtilsKt;
import app.ui.SnackBarProvider;
import app.media.DateUtils;
import app.media.ImageSize;
import app.media.ImageUrlBuilder;
import app.media.ViewRefreshTask;
import zapping.datasources.ZappingItem;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.ads.VideoAdPresenter;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.core.component.player.PlayerControlStreamInfoFactory;
import com.lanvonex.core.component.player.PlayerControlStreamInfoViewState;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.PlayerControlsViewStateFactory;
import com.lanvonex.core.component.recording.RecordingPresenter;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams;
import com.lanvonex.core.model.watchintent.ReplayWatchIntent;
import com.lanvonex.core.model.watchintent.WatchIntent;
import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.model.watchintent.WatchIntentParams;
import com.lanvonex.core.player.MessagePlaybackError;
import com.lanvonex.core.player.NoSourceState;
import com.lanvonex.core.player.PlayableStream;
import com.lanvonex.core.player.PlayerUtils;
import com.lanvonex.core.provider.CustomSnackBarProvider;
import com.lanvonex.core.provider.PipController;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.core.tracking.model.InteractionTrackingData;
import com.lanvonex.core.view.PauseAdView;
import com.lanvonex.core.views.AdCueRange;
import com.lanvonex.core.views.BasePlayerView2;
import com.lanvonex.core.views.PauseAd;
import com.lanvonex.core.views.PlayerControlsListener;
import com.lanvonex.core.views.BasePlayerView;
import com.lanvonex.core.views.NormalizedAdCues;
import com.lanvonex.core.views.ScaleMode;
import com.lanvonex.mobile.components.mediaplayer.VideoControllerView;
import com.lanvonex.core.views.ViewProgress;
import com.lanvonex.core.views.VolumeLevel;
import com.lanvonex.core.views.VpView;
import com.lanvonex.jalnenix.CastCoordinator;
import com.lanvonex.jalnenix.JalneNixListener;
import com.lanvonex.jalnenix.JalnenixManager;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.components.mediaplayer.BufferingState;
import com.lanvonex.mobile.components.mediaplayer.ChannelSelectedState;
import com.lanvonex.mobile.components.mediaplayer.CloseAction;
import com.lanvonex.mobile.components.mediaplayer.EndedState;
import com.lanvonex.mobile.components.mediaplayer.ErrorState;
import com.lanvonex.mobile.components.mediaplayer.ForwardAction;
import com.lanvonex.mobile.components.mediaplayer.FullscreenAction;
import com.lanvonex.mobile.components.mediaplayer.IdleState;
import com.lanvonex.mobile.components.mediaplayer.LiveAction;
import com.lanvonex.mobile.components.mediaplayer.LoadingState;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoController;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;
import com.lanvonex.mobile.components.mediaplayer.NoneAction;
import com.lanvonex.mobile.components.mediaplayer.PausedState;
import com.lanvonex.mobile.components.mediaplayer.PayloadState;
import com.lanvonex.mobile.components.mediaplayer.PlayerAction;
import com.lanvonex.mobile.components.mediaplayer.PlayerActionTap;
import com.lanvonex.mobile.components.mediaplayer.PlayerControlCallback;
import com.lanvonex.mobile.components.mediaplayer.SeekStopAction;
import com.lanvonex.mobile.components.mediaplayer.SeekToAction;
import com.lanvonex.mobile.components.mediaplayer.VolumeAction;
import com.lanvonex.mobile.views.zapping.DataSourceSelectorPair;
import com.lanvonex.mobile.views.zapping.StreamSelector;
import com.lanvonex.mobile.views.zapping.viewpager.SwipeDirection;
import com.lanvonex.mobile.views.zapping.viewpager.ZappingPagerAdapter;
import com.lanvonex.mobile.views.zapping.viewpager.ZappingPresenter;
import com.lanvonex.mobile.views.zapping.viewpager.ZappingViewPager;
import com.lanvonex.network_util.exceptions.ZapiException;
import com.lanvonex.tcf.TcfManager;

import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * One view receives callbacks from channel loading, cast routes, cast onboarding, zapping, video
 * ads, the countdown presenter, streaming events and the controller view's own actions, so each
 * interface method below is an entry point called from outside this class.
 */
public class MobilePlayerView extends BasePlayerView implements ChannelsLoader.ChannelsListener,
        JalnenixManager.RouteListener,
        JalneNixListener<PlayableStream>,
        JalnenixOnboardingPresenter.EligibilityChecker,
        ZappingPresenter.Callback,
        VideoAdPresenter.AdView,
        CountdownView, StreamingEventListener, PlayerControlsListener {

    /**
     * Attached with the fragment manager in onHostResume and detached in onHostPause; refreshed
     * each time content starts buffering after an ad.
     */
    private JalnenixOnboardingPresenter jalnenixOnboardingPresenter;
    /**
     * Pinch-zoom handler fed by onPlayerTouch; it is recreated when fullscreen is entered and set
     * to null when fullscreen is left, which turns pinch zoom off outside fullscreen.
     */
    private PinchZoomTouchListener gestureListenerPlaceholder;
    /**
     * Swipe handler on the video surface whose callback is onCastSwipe; it stays null when the
     * tenant's player gesture config is empty, and onPlayerTouch then skips it.
     */
    private SwipeGestureListener volumeTouchListener;
    private ProgramCountdownPresenter mobileViewPresenter;
    private NorteViaFragment recordingPresenter;
    /**
     * Receives the youth-protection PIN typed into the controls, delivered as a String payload of
     * a PayloadState action.
     */
    private PlayerCallbacks onPinProtectionListener;
    /**
     * The host activity cast to PlayerControlCallback in onAttachedToWindow; applyPinState and
     * onTimeshiftStateChanged prefer it when castCoordinator asks for cast UI. release sets it to
     * null.
     */
    private PlayerControlCallback activityPlayerView;
    /**
     * Branding-day ad presenter; each host and playback lifecycle step below is forwarded to it,
     * so it must be set before the view is attached or resumed.
     */
    private VideoAdPresenter brandingDayAdPresenter;

    /**
     * Log lines are tagged with the simple name of PlayerFragment, not of this view.
     */
    private static final String TAG = PlayerFragment.class.getSimpleName();

    private ZappingViewPager zappingViewPager;
    /**
     * Created in setupZapping together with the pager adapter; bindPlayable and
     * resetContinuousRecall use it, so they depend on setupZapping having run.
     */
    ZappingPresenter viewPagerPresenter;
    private ZappingBinding binding;
    private FrameLayout overlayContainer;
    private MobileVideoControllerView videoControllerView;
    private ConstraintLayout videoPlayerRootLayout;
    private VpView videoPlayerView;
    private PauseAdView pauseAdView;
    private PlayerControlCallback fallbackPlayerView;
    private MobilePlayerViewListener mobilePlayerViewListener;
    private ChannelLogoUriFactory channelLogoUriFactory;
    private AlertDialogProvider alertDialogProvider;
    private CastWrapper castWrapper;
    private CastCoordinator castCoordinator;
    private ConnectivityProvider connectivityProvider;
    private PipController pictureInPictureProvider;
    private StringProvider stringProvider;
    /**
     * Holds the timer created by the last onRemainingTime call; cancelTimer and
     * resetContinuousRecall cancel that one.
     */
    private Timer timer;
    /**
     * Pending program-info lookup for the PIN screen; disposed before a new lookup, when a
     * countdown starts, and on detach.
     */
    private Disposable pinDisposable;
    private AudioManager audioManager;
    /**
     * Handler bound to the looper of the thread that constructs the view; it runs the delayed
     * watch after a zap.
     */
    private final Handler handler = new Handler();
    private Activity activity;
    /**
     * Built once on the first focus request on API 26 and above and reused, so abandonAudioFocus
     * can release exactly the request that was granted.
     */
    private AudioFocusRequest audioFocusRequest;
    private BroadcastReceiver networkReceiver;
    /**
     * Tracks whether networkReceiver is currently registered, so that unregistering twice is
     * avoided.
     */
    private boolean networkReceiverRegistered;
    private CastHelper castHelper;
    private ImageUrlBuilder imageUrlBuilder;
    private AndroidOsProvider androidOsProvider;
    private RemotePlayerController playbackOrchestrator;
    private JalnenixManager jalnenixManager;
    /**
     * Last scale mode passed to setFullScreenScaleMode; restoreScaleMode reapplies it when content
     * resumes after an ad has forced the scale back to 1.
     */
    private ScaleMode fullScreenScaleMode;
    /**
     * Sticky flag passed as the replay argument when replacePlayer restarts a stream. It is ORed
     * with the live flag on every swap and set directly by startCasting and returnToLocalPlayback.
     */
    private boolean restartRequested;
    private TrackingDispatcher trackingHelper;
    private DataSourceSelectorPair zappingFacade;
    private com.lanvonex.mobile.views.zapping.PlayerControlStreamInfoFactory programBaseInfoMapper;
    private LocalStore streamSettingsCache;
    private ExternalLinkTenantConfig variant;
    private TcfManager tcfManager;
    private WatchIntentFactory watchIntentFactory;
    /**
     * Lookup that feeds the player-controls state in updatePlayerControls; each new call disposes
     * the previous one, so a late result for an older playable never overwrites newer controls.
     */
    private Disposable watchIntentDisposable;
    /**
     * Lookup started by loadStreamProgramInfo, replaced in the same way so only the latest
     * playable updates the zapping item.
     */
    private Disposable streamInfoDisposable;
    private ChannelsLoader channelsDataProvider;
    private ChannelsDataSource channelsDataSource;
    private Disposable pauseDisposable;
    /**
     * Current playback target, either localPlayer or castHelper; null until selectPlayer first
     * runs, and several methods below dereference it without a check.
     */
    private PlaybackSession activePlayer;
    private PlayerControlsViewStateFactory playerControlViewStateProvider;
    private PlayerControlStreamInfoFactory streamInfoViewStateProvider;
    /**
     * Pause-ad callbacks: a finished ad keeps the pause-ad view visible, a closed ad re-checks the
     * youth PIN on the controls, and a dismissed ad hides the view.
     */
    private final PauseAdView.PauseAdListener pauseAdViewListener = new PauseAdView.PauseAdListener() {
        @Override
        public void onAdFinished() {
            showPauseAd();
        }

        @Override
        public void onAdClosed() {
            videoControllerView.checkYouthPin();
        }

        @Override
        public void onAdDismissed() {
            hidePauseAd();
        }
    };
    /**
     * Passed to the cast onboarding presenter on resume and cleared from it on pause.
     */
    @Deprecated
    private FragmentManager fragmentManager;


    /**
     * Controller-view callbacks; installed in syncTimeshift and removed again in
     * resetContinuousRecall, so each callback runs only between those two calls.
     */
    private final VideoControllerView videoControllerListener = new VideoControllerView() {

        @Override
        public void onResumed() {
            playbackOrchestrator.startRemotePlayback();
        }

        @Override
        public void setChannel(Channel2 channelData) {
            // setCurrentChannelId reports to mobilePlayerViewListener, hence the null check; a
            // null channel clears the current channel id.
            if (mobilePlayerViewListener != null) {
                setCurrentChannelId(channelData != null ? channelData.getCid() : null);
            }
        }

        @Override
        public void onProgramDetailsLoaded() {
            if (mobilePlayerViewListener != null) {
                mobilePlayerViewListener.collapseZapping();
            }
        }

        @Override
        public boolean isCollapsed() {
            // Answers with the host listener's up-next flag, with no null check on the listener,
            // unlike setChannel.
            return mobilePlayerViewListener.isUpNextShown();
        }

        // Full teardown: the local player stops, the stream stops unless a cast session is active,
        // the host closes, the ad presenter hears that playback stopped, and the stored channel
        // and program are cleared with the initial-state flag set. showZapiError and
        // onAudioFocusLost reuse it.
        @Override
        public void onDismissed() {
            Logger.d(TAG, "onCloseVideo");
            localPlayer.stopPlayback();
            stopAndClose();

            brandingDayAdPresenter.onPlaybackStopped();

            streamSettingsCache.setStoredChannel(null);
            streamSettingsCache.setInitialState(true);
            streamSettingsCache.setStoredProgram(null);
        }

        // Stopping behaves exactly like hiding.
        @Override
        public void onStopped() {
            onDismissed();
        }

        @Override
        public void onExitFullScreen() {
            mobilePlayerViewListener.setFullScreen(false);
            MobilePlayerView.this.onExitFullScreen();
        }

        @Override
        public void onPlaybackError() {
            Logger.d(TAG, "onPlayerIdle");
            // The connectivity receiver is registered only for local playback without a network.
            // It is unregistered again on reconnect or when the view is detached.
            if (!connectivityProvider.isConnected() && PlaybackSession.PlaybackType.LOCAL.equals(activePlayer.getType())) {
                IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                // networkReceiver is only created in syncTimeshift, so that must have run first;
                // the flag set below lets unregisterNetworkReceiver and detach avoid unregistering
                // a receiver that was never registered.
                activity.registerReceiver(networkReceiver, intentFilter);
                networkReceiverRegistered = true;
                Logger.d(TAG, "Registering Network Broadcast Receiver");
            }
        }

        @Override
        public void setProgressMarkers(NormalizedAdCues adCues) {
            // Ad cue markers go both to the progress bar in the controller view and to the host,
            // which draws its own controls.
            videoControllerView.setAdCues(adCues);
            mobilePlayerViewListener.setNormalizedAdCues(adCues);
        }

        @Override
        public void setSegmentMarkers(List<AdCueRange> list) {
            videoControllerView.setAdCuesWithDuration(list);
            mobilePlayerViewListener.setAdCues(list);

        }

        @Override
        public void setPlaybackInfo(PlayerControlsViewState viewState) {
            // Picture-in-picture is enabled only while the controls state reports playback as not
            // paused.
            pictureInPictureProvider.setPipEnabled(!viewState.getPaused());
            mobilePlayerViewListener.setPlayerControlsState(viewState);
        }

        @Override
        public void onPlaybackPrepared() {
            // Once prepared, the PiP actions and the control state are refreshed before the player
            // is made visible, because scheduleWatch may have hidden it during a zap.
            pictureInPictureProvider.updatePipParams();
            updatePlayerControls();
            mobilePlayerViewListener.invalidateControls();
            setPlayerVisible(true);
        }

        @Override
        public void onPlaybackStopped() {
            hidePauseAd();
            pauseAdView.hidePauseAd();
        }

        @Override
        public boolean isPlaybackStopped() {
            // Reports the PiP provider's picture-in-picture mode under this callback name.
            return pictureInPictureProvider.isInPictureInPictureMode();
        }

        @Override
        public boolean canGoBack() {
            // Back navigation is a boolean resource of the tenant, not a runtime state.
            return getResources().getBoolean(BoolIds.useBackNavigation);
        }

        @Override
        public void onChannelProgramLoaded() {
            playbackOrchestrator.startRemotePlayback();
        }

        @Override
        public void onViewProgressChanged(ViewProgress viewProgress) {
            mobilePlayerViewListener.setViewProgress(viewProgress);
        }

        @Override
        public void onPlaybackPaused() {
            // Pause changes the play or pause action shown in picture-in-picture, so its params
            // are rebuilt along with the controls.
            pictureInPictureProvider.updatePipParams();
            updatePlayerControls();
        }

        @Override
        public void startRecording(PauseAd mediaMetadata, String tag, Long position, Long contentPosition, Long bookmark) {
            // Passes the pause-ad metadata, tag and the playback, content and bookmark positions
            // straight on to the pause-ad view.
            pauseAdView.showPauseAd(mediaMetadata, tag, position, contentPosition, bookmark);
        }

        @Override
        public void refreshState() {
            // Passes true, so a device that refuses PiP gets the pipUnavailable message instead of
            // silence.
            enterPictureInPicture(true);
        }
    };
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps on the video surface only reach the controller view during local playback;
            // while casting they are ignored.
            if (!PlaybackSession.PlaybackType.LOCAL.equals(activePlayer.getType())) {
                return;
            }
            videoControllerView.onStreamStopped();
        }
    };

    /**
     * A single reusable runnable: scheduleWatch overwrites its fields and reposts it, so only the
     * channel of the last zap is watched.
     */
    private DelayedWatchRunnable delayedWatchRunnable = new DelayedWatchRunnable();

    public MobilePlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated and the activity resolved here, so setters that use
        // videoControllerView are usable right after construction.
        init(context);
    }

    public void setMobileRecordingPresenter(NorteViaFragment presenter) {
        this.recordingPresenter = presenter;
        // The recording button is taken from the controller view's presenter, so the controller
        // presenter must already be set.
        presenter.setRecordingButton(videoControllerView.getPresenter());
        recordingPresenter.subscribeToChannels(videoControllerView);
    }

    public void setMobileVideoControllerPresenter(MobileVideoController presenter) {
        videoControllerView.setMobileVideoControllerPresenter(presenter);
    }

    public void setMobileViewPresenter(ProgramCountdownPresenter presenter) {
        this.mobileViewPresenter = presenter;
        // The countdown presenter reports back through the CountdownView methods, for example
        // onRemainingTime.
        presenter.attachView(this);
    }

    public void setJalnenixOnboardingPresenter(JalnenixOnboardingPresenter jalnenixOnboardingPresenter) {
        this.jalnenixOnboardingPresenter = jalnenixOnboardingPresenter;
    }

    public void setOnPinProtectionListener(PlayerCallbacks onPinProtectionListener) {
        this.onPinProtectionListener = onPinProtectionListener;
        videoControllerView.setOnPinProtectionListener(onPinProtectionListener);
    }

    public void setYouthPinPresenter(PinPresenter youthPinPresenter) {
        videoControllerView.setYouthPinPresenter(youthPinPresenter);
    }

    public void setSnackBarProviders(SnackBarProvider snackBarProvider, CustomSnackBarProvider customSnackBarProvider) {
        super.setSnackBarProvider(snackBarProvider);
        videoControllerView.setProviders(snackBarProvider, customSnackBarProvider);
    }

    public void setAlertDialogProvider(AlertDialogProvider alertDialogProvider) {
        this.alertDialogProvider = alertDialogProvider;
        videoControllerView.setAlertDialogProvider(alertDialogProvider);
    }

    public void setCastWrapper(CastWrapper castWrapper) {
        this.castWrapper = castWrapper;
    }


    public void setCastCoordinator(CastCoordinator castCoordinator) {
        this.castCoordinator = castCoordinator;
    }

    public void setConnectivityProvider(ConnectivityProvider connectivityProvider) {
        this.connectivityProvider = connectivityProvider;
    }

    public void setPlayerControlViewStateProvider(PlayerControlsViewStateFactory provider) {
        this.playerControlViewStateProvider = provider;
    }

    public void setPlayerControlStreamInfoViewStateProvider(PlayerControlStreamInfoFactory provider) {
        this.streamInfoViewStateProvider = provider;
    }

    public void setPictureInPictureProvider(PipController pictureInPictureProvider) {
        this.pictureInPictureProvider = pictureInPictureProvider;
        // Set by the fragment once its view is in the window: the activity is known from then on.
        pictureInPictureProvider.attachActivity(activity);
        pictureInPictureProvider.setActionIcons(DrawableIds.pipPlay, DrawableIds.pipPause);
    }

    public void setAndroidOSProvider(AndroidOsProvider androidOsProvider) {
        this.androidOsProvider = androidOsProvider;
        videoControllerView.setAndroidOSProvider(androidOsProvider);
    }

    public void setPlaybackOrchestrator(RemotePlayerController playbackOrchestrator) {
        this.playbackOrchestrator = playbackOrchestrator;
    }

    public void setJalnenixManager(JalnenixManager jalnenixManager) {
        this.jalnenixManager = jalnenixManager;
    }

    public void setZapiImageUrlFactory(ImageUrlBuilder imageUrlBuilder) {
        this.imageUrlBuilder = imageUrlBuilder;
    }

    public void setTrackingHelper(TrackingDispatcher trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    public void setVariant(ExternalLinkTenantConfig variant) {
        this.variant = variant;
    }

    public void setChannelLogoUriFactory(ChannelLogoUriFactory channelLogoUriFactory) {
        this.channelLogoUriFactory = channelLogoUriFactory;
    }

    public void setMobilePlayerViewListener(MobilePlayerViewListener mobilePlayerViewListener) {
        this.mobilePlayerViewListener = mobilePlayerViewListener;
    }

    public void setStringProvider(StringProvider stringProvider) {
        this.stringProvider = stringProvider;
    }

    public void setChannelsDataProvider(ChannelsLoader channelsDataProvider) {
        this.channelsDataProvider = channelsDataProvider;
    }

    public void setCastHelper(CastHelper helper) {
        this.castHelper = helper;
    }

    public void setStreamSettingsCache(LocalStore streamSettingsCache) {
        this.streamSettingsCache = streamSettingsCache;
    }

    public void setTcfManager(TcfManager tcfManager) {
        this.tcfManager = tcfManager;
    }

    public void setWatchIntentFactory(WatchIntentFactory watchIntentFactory) {
        this.watchIntentFactory = watchIntentFactory;
    }

    public void setBrandingDayAdPresenter(VideoAdPresenter brandingDayAdPresenter) {
        this.brandingDayAdPresenter = brandingDayAdPresenter;
    }

    public void setChannelsDataSource(ChannelsDataSource channelsDataSource) {
        this.channelsDataSource = channelsDataSource;
    }

    public void setProgramBaseInfoMapper(com.lanvonex.mobile.views.zapping.PlayerControlStreamInfoFactory programBaseInfoMapper) {
        this.programBaseInfoMapper = programBaseInfoMapper;
    }

    public void setZappingFacade(DataSourceSelectorPair zappingFacade) {
        this.zappingFacade = zappingFacade;
    }

    @Deprecated
    public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private void init(Context context) {
        // The binding is inflated with this view as parent and attached at once, so bindViews can
        // read its children immediately.
        binding = ZappingBinding.inflate(LayoutInflater.from(context), this, true);
        bindViews();
        // The hosting activity is found from the view's context at construction; registerReceiver,
        // PiP, TCF and the volume UI later rely on it.
        activity = ViewUtilsKt.findActivity(this);
        videoControllerView.setListener(this);
        // Fullscreen starts in FIT mode until the presenter or a pinch gesture picks another.
        fullScreenScaleMode = ScaleMode.FIT;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Audio focus calls return early while audioManager is null, so focus is neither requested
        // nor abandoned before the view has been attached once.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The activity is expected to implement PlayerControlCallback; the cast fails with a
        // ClassCastException otherwise.
        activityPlayerView = (PlayerControlCallback) activity;
    }


    private void bindViews() {
        videoControllerView = binding.videoController;
        videoPlayerView = binding.vpView;
        videoPlayerRootLayout = binding.playerLayout;
        overlayContainer = binding.overlayFrame;
        zappingViewPager = binding.viewPager;
        pauseAdView = binding.pauseAd;
    }

    /**
     * Requires mobilePlayerViewListener, stringProvider and variant to be set, since swipe setup
     * and the fullscreen query read them.
     */
    public void setupGestures() {
        setupPinchZoom();
        setupSwipeGestures();
        setupTouchListener();
        updateFullScreenControls(mobilePlayerViewListener.isFullScreen());
    }

    /**
     * Drops the references to both PIN and refresh targets and detaches the video surface from the
     * local player, so no callback reaches this view afterwards.
     */
    public void release() {
        brandingDayAdPresenter.onDestroy();

        fallbackPlayerView = null;
        activityPlayerView = null;
        localPlayer.clearVideoListener();

        if (pauseDisposable != null) {
            pauseDisposable.dispose();
        }
    }

    @Override
    @TargetApi(26)
    public void attachPlayerView() {
        super.attachPlayerView();
        channelsDataProvider.addListener(this);
        // Channels already loaded are pushed to the cast helper at once; load then refreshes them,
        // and the listener registered above delivers the new set.
        if (!channelsDataProvider.getChannels().isEmpty()) {
            onLoaded(channelsDataProvider);
        }
        channelsDataProvider.load();
        // The local player renders into the VpView from this point on.
        localPlayer.setVideoListener(videoPlayerView);
        // The controls read the watch manager's timeshift window.
        videoControllerView.setTimeshift(getWatchManager().getTimeshift());

        // activePlayer must already be set by selectPlayer, which syncTimeshift and onHostResume
        // call; the streaming callbacks of this view begin here.
        activePlayer.addStreamingListener(this);

        // If cast playback is already running, the controls are pointed at the cast helper before
        // its state is refreshed.
        if (castCoordinator.isPlaybackActive()) {
            onPlaybackTypeChanged(castHelper);
        }
        castHelper.updateState();
        castHelper.addCastListener(this);
        brandingDayAdPresenter.onStart();
    }

    /**
     * Saves progress, stops the watch and releases the local player before listeners are removed,
     * so the save still sees the live player state.
     */
    @Override
    public void detachPlayerView() {
        super.detachPlayerView();
        if (pinDisposable != null) {
            pinDisposable.dispose();
        }

        abandonAudioFocus();

        castHelper.removeCastListener(this);

        cancelTimer();
        unregisterNetworkReceiver();

        // The type is read once, before release, because release and stopWatch may change the
        // player's state.
        boolean localPlayback = PlaybackSession.PlaybackType.LOCAL.equals(activePlayer.getType());
        PlayerController playerControl = getPlayerControl();
        boolean handleStateOnBackground = activePlayer.isPlaybackActive() || activePlayer.isPaused();
        // -1 stands for no known position; it is kept when local playback is neither active nor
        // paused.
        long lastKnownPlaybackPosition = -1;

        // Local example: paused at 95000 ms saves (playable, 95000, false). Idle local saves
        // (playable, -1, false). Any cast session saves (null, -1, true).
        if (localPlayback) {
            if (handleStateOnBackground) {
                lastKnownPlaybackPosition = activePlayer.getCurrentPosition();
            }
            final boolean isPlaying = playerControl != null && playerControl.isPlaying();

            playbackOrchestrator.saveProgress(getWatchManager().getPlayable(), lastKnownPlaybackPosition, isPlaying);
        } else {
            playbackOrchestrator.saveProgress(null, -1, true);
        }

        getWatchManager().stopWatch(localPlayback);

        if (PlaybackSession.PlaybackType.LOCAL.equals(activePlayer.getType())) {
            activePlayer.release();
        }

        activePlayer.removeStreamingListener(this);

        if (playerControl != null) {
            playerControl.removeEventListener(videoControllerView.getPlayerStateListener());
        }
        videoControllerView.getPresenter().onDetached();
        channelsDataProvider.removeListener(this);

        brandingDayAdPresenter.onStop();
    }

    /**
     * Refreshes the stream info, which also rebuilds the controls state, before the controller
     * view switches layout.
     */
    public void updateFullScreenControls(boolean isFullscreen) {
        updateStreamInfo();
        videoControllerView.setFullScreenControls(isFullscreen);
    }

    private void unregisterNetworkReceiver() {
        // Guarded by the flag so that detach after a reconnect, which already unregistered, does
        // not unregister the receiver a second time.
        if (networkReceiverRegistered) {
            activity.unregisterReceiver(networkReceiver);
            networkReceiverRegistered = false;
        }
    }

    private void relayoutPlayer() {
        // Forces a redraw and a new measure so a scale-mode change takes effect on the video
        // surface at once.
        videoPlayerView.invalidate();
        videoPlayerView.requestLayout();
    }

    /**
     * Wires the listeners that resetContinuousRecall later removes, picks the player, builds
     * zapping and creates the connectivity receiver; the receiver must exist before
     * onPlaybackError can register it.
     */
    @Override
    public void syncTimeshift() {
        super.syncTimeshift();
        videoPlayerView.setOnClickListener(onClickListener);
        videoControllerView.setVideoControllerListener(videoControllerListener);
        pauseAdView.setPauseAdViewListener(pauseAdViewListener);

        // The transition animates the height changes that collapsePlayer and expandPlayer make;
        // with animateParentHierarchy the parents resize along with it.
        LayoutTransition transition = new LayoutTransition();
        videoPlayerView.setLayoutTransition(transition);
        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.setAnimateParentHierarchy(true);
        selectPlayer();

        // The controller view is the PIN and refresh target whenever the activity callback is not
        // chosen or is null.
        fallbackPlayerView = this.videoControllerView;

        setupZapping();

        brandingDayAdPresenter.attachView(this);

        // Only a change to a connected state is acted on; a disconnect broadcast leaves the
        // receiver registered.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (connectivityProvider.isConnected()) {
                    onNetworkConnectionGained();
                }
            }
        };
    }

    @Override
    public void removeAd(AdManagerAdView result) {
        // layoutAd adds ad views to this container and removeAd takes them out; both skip the work
        // while the container is absent.
        if (overlayContainer != null) {
            overlayContainer.removeView(result);
        }
    }

    private void setupSwipeGestures() {
        // An empty gesture config turns swipe gestures off completely, so neither the surface nor
        // the host gets a swipe listener.
        if (stringProvider.isEmpty(variant.getPlayerGestureConfig())) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Two swipe handlers share the display density: one on the video surface for cast swipes,
        // one given to the host for player swipes; host control actions come back through
        // onPlayerAction.
        volumeTouchListener = new SwipeGestureListener(this::onCastSwipe, density);
        mobilePlayerViewListener.setSwipeTouchListener(new SwipeGestureListener(this::onPlayerSwipe, density));
        mobilePlayerViewListener.setPlayerActionListener(this::onPlayerAction);
    }

    private void setupZapping() {
        // The adapter and the presenter share one stream selector from the facade, so paging and
        // channel selection read the same data.
        StreamSelector streamSelector = zappingFacade.getLocalPlayerDataSourceSelector();
        ZappingPagerAdapter zappingPagerAdapter = new ZappingPagerAdapter(streamSelector, programBaseInfoMapper, imageUrlBuilder);

        zappingViewPager.setAdapter(zappingPagerAdapter);

        viewPagerPresenter = new ZappingPresenter(zappingPagerAdapter, streamSelector, new SimpleTimer());
        zappingViewPager.setListener(viewPagerPresenter);

        // Any change in the adapter's data snaps the pager back to its centre page; the
        // presenter's callbacks, such as onChannelSwiped, come to this view.
        zappingPagerAdapter.setOnUpdated(this::onZappingDataChanged);
        viewPagerPresenter.setCallback(this);
    }

    private void setupTouchListener() {
        videoPlayerView.setOnTouchListener((v, event) -> MobilePlayerView.this.onPlayerTouch(v, event));
    }

    /**
     * Each touch is offered to pinch zoom and then to the cast swipe handler; both may be null
     * depending on fullscreen and the gesture config.
     */
    private boolean onPlayerTouch(View v, MotionEvent event) {
        if (gestureListenerPlaceholder != null) {
            gestureListenerPlaceholder.onTouch(v, event);
        }
        if (volumeTouchListener != null) {
            volumeTouchListener.onTouch(v, event);
        }
        // Returning false leaves the event unconsumed, so the surface's own touch handling, and
        // with it the tap listener, still runs.
        return false;
    }

    @TargetApi(26)
    private void abandonAudioFocus() {
        if (audioManager == null) {
            return;
        }
        // API 26 and above abandon the stored AudioFocusRequest, older versions the listener-based
        // focus, matching how requestAudioFocus obtained it.
        if (androidOsProvider.isAtLeast(Build.VERSION_CODES.O)) {
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(this);
        }
    }

    private void setupPinchZoom() {
        // Zoom callbacks go to onZoom for continuous pinch scale and to onZoomLevelChanged for a
        // snapped level.
        gestureListenerPlaceholder = new PinchZoomTouchListener(getContext(), this::onZoom, this::onZoomLevelChanged, false);
    }

    private Unit onZoom(Float aFloat) {
        applyZoom(aFloat);
        // Kotlin function types that return Unit accept null from Java; the value is ignored.
        return null;
    }

    private Unit onZoomLevelChanged(ZoomLevel zoomLevel) {
        applyZoomLevel(zoomLevel);
        return null;
    }

    private void restoreScaleMode() {
        setFullScreenScaleMode(fullScreenScaleMode);
    }

    /**
     * Scales the pager by the largest zoom factor, so the video fills the screen's long side.
     */
    private void applyFillScale() {
        float aspectRatio = calculateMaxZoom(zappingViewPager, activity);
        DialogUtilsKt.setScale(zappingViewPager, aspectRatio);
        zappingViewPager.requestLayout();
    }

    private void resetScale() {
        DialogUtilsKt.setScale(zappingViewPager, 1.0f);
        zappingViewPager.requestLayout();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void requestAudioFocus() {
        if (audioManager == null) {
            return;
        }
        int result;
        if (androidOsProvider.isAtLeast(Build.VERSION_CODES.O)) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build();

            if (audioFocusRequest == null) {
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setOnAudioFocusChangeListener(this)
                        .setWillPauseWhenDucked(true)
                        .build();
            }
            result = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // The volume is raised to full only when focus is granted; a refused or delayed request
        // leaves it unchanged.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            localPlayer.setVolume(VolumeLevel.FULL.getValue());
        }
    }

    /**
     * Factor by which the view can grow before its content fills the long screen side. Example: a
     * 2340 by 1080 screen and a 16:9 view give 2340 / (1080 × 1.7778) = 1.21875. Without an
     * activity the factor is 1.
     */
    private Float calculateMaxZoom(View view, Context activity) {
        if (activity != null) {
            int screenHeight = DialogUtilsKt.getScreenHeight(activity);
            int screenWidth = DialogUtilsKt.getScreenWidth(activity);
            // Taking min and max makes the result independent of the current orientation.
            final int height = Math.min(screenHeight, screenWidth);
            final int width = Math.max(screenHeight, screenWidth);

            Float aspectRatio = DialogUtilsKt.getAspectRatio(view);

            if (aspectRatio == null) {
                // Until the view has a measured aspect ratio, 1280 by 720 is assumed and a warning
                // is logged.
                aspectRatio = 1280F / 720F;
                Logger.w(TAG, "view is not ready to calculate aspect ratio");
            }
            return width / (height * aspectRatio);
        }
        return 1f;
    }

    private void applyZoom(Float aFloat) {
        Float maxZoomFactor = calculateMaxZoom(zappingViewPager, activity);
        // Pinch scales outside the range of 1 to the max factor are dropped, not clamped. With a
        // max of 1.21875, 1.1 is applied and 1.3 is ignored.
        if (aFloat >= 1 && aFloat <= maxZoomFactor) {
            DialogUtilsKt.setScale(zappingViewPager, aFloat);
            zappingViewPager.requestLayout();
        }
    }

    private void applyZoomLevel(ZoomLevel level) {
        // A ZoomIn level switches the presenter to FILL; every other level switches to FIT, each
        // with its own snackbar message.
        if (level instanceof ZoomLevel.ZoomIn) {
            playerPresenter.setScaleMode(ScaleMode.FILL);
            showSnackbar(StringIds.zoomFill, 0);
        } else {
            playerPresenter.setScaleMode(ScaleMode.FIT);
            showSnackbar(StringIds.zoomFit, 0);
        }
    }

    @Override
    public void onLoaded(ChannelsLoader channelsDataProvider) {
        // The cast helper gets the channel map so cast playables can be matched to channels.
        castHelper.setSources(channelsDataProvider.channelMap());
    }

    @Override
    public void onCastSessionResumed() {
        // A resumed session counts only if the coordinator reports a connection; the switch then
        // follows switchToCast's order.
        if (castCoordinator.isConnected()) {
            switchToCast();
        }
    }

    private void switchToCast() {
        // The device name is set, the controls are pointed at the cast helper, and then the
        // playback target is swapped, which may restart the stream remotely.
        setCastDeviceName(castHelper.getCastDeviceName());
        onPlaybackTypeChanged(castHelper);
        switchPlayer(castHelper);
    }

    private void setCastDeviceName(String deviceName) {
        if (deviceName != null) {
            videoControllerView.setCastDeviceName(deviceName);
        }
    }

    @Override
    public void onCastSessionSuspended() {
    }

    /**
     * Casting is tracked only when the hand-over starts from fullscreen; the local position is
     * stored on the watch manager before the switch.
     */
    public void handOverToCast(boolean fullScreen) {
        if (castCoordinator.isConnected()) {
            if (fullScreen) {
                String assetId = getCastTrackingLabel(getWatchManager().getPlayable());
                trackingHelper.trackAction(null, null, Tracking.ActionEvents.CASTING, Tracking.PlaybackEvents.START_CASTING, assetId);
            }
            getWatchManager().seekTo(localPlayer.getCurrentPosition());
            switchToCast();
        }
    }

    @Override
    public void onCastRouteSelected() {
        handOverToCast(false);
    }

    public void onExitFullScreen() {
        // Playback stops on leaving fullscreen when the orchestrator is idle or its content has
        // ended, unless a cast is running; the fullscreen state change follows either way.
        if ((!playbackOrchestrator.isBusy() || playbackOrchestrator.isEnded()) && !castCoordinator.isCasting()) {
            stopPlayback();
        }
        onFullScreenChanged(false);
    }

    @Override
    public void onCastConnected() {
        if (castCoordinator.isConnected()) {
            // After a connection the controller presenter resumes, the device name is shown, the
            // host closes and the player shrinks to its collapsed height.
            videoControllerView.getPresenter().onResumed();
            setCastDeviceName(castHelper.getCastDeviceName());
            mobilePlayerViewListener.close();
            collapsePlayer();
        }
    }

    @Override
    public void onCastDisconnected() {
        Logger.i(TAG, "onCastDisconnected: ");
        castCoordinator.resume();
        videoControllerView.showView();
    }

    @Override
    public void onCastSessionEnded() {
        // The coordinator is suspended before the stream stops and playback falls back to the
        // local player.
        castCoordinator.suspend();
        getWatchManager().stopStream();
        switchPlayer(localPlayer);
    }

    @Override
    public void onCastStreamInfoChanged(PlayableStream playable) {
        Logger.d(TAG, "onCastStreamInfoChanged: " + playable);
        // A null playable from the cast side clears the current playable, the controls and the
        // channel id.
        if (playable == null) {
            getWatchManager().setPlayable(null);
            mobilePlayerViewListener.invalidateControls();
            setCurrentChannelId(null);
        } else {
            // For a new cast playable the queue is cleared, the playable and its timeshift
            // settings are stored, and playback moves to the cast player before its program info
            // is loaded.
            videoControllerView.clearQueue();
            setCastPlayable(playable);
            updateStreamInfo();
            castCoordinator.resume();
            switchToCast();
            loadStreamProgramInfo(playable);
        }
    }

    /**
     * Loads the start program of a playable and writes it into the zapping data; the previous
     * lookup is disposed first and errors are ignored.
     */
    private void loadStreamProgramInfo(PlayableStream playable) {
        if (playable == null) {
            return;
        }

        if (streamInfoDisposable != null) {
            streamInfoDisposable.dispose();
        }

        streamInfoDisposable = playable.getStartProgramInfo(programInfoProvider)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(info -> onStreamProgramInfo(playable, info), MobilePlayerView::onStreamProgramInfoError);
    }

    private void setCastPlayable(PlayableStream playable) {
        getWatchManager().setPlayable(playable);
        // Timeshift settings come from the playable itself, so the timeshift window matches what
        // the cast side is playing.
        if (playable instanceof TimeshiftPlayable) {
            TimeshiftPlayable timeshiftPlayable = (TimeshiftPlayable) playable;
            getWatchManager().getTimeshift().setTimeshiftSettings(timeshiftPlayable.getTimeshiftSettings());
        }
    }

    /**
     * Entry point for a playable chosen by the watch flow: it resets the PIN flag, hands the
     * playable and its channel to the controls, starts it remotely or locally, checks the
     * recording PIN and updates zapping.
     */
    @Override
    public void bindPlayable(@NonNull PlayableStream playable) {
        BasePlayerView2<?> videoControllerView = getVideoControllerView();

        videoControllerView.setPinRequiredOrLocked(false);
        videoControllerView.setPlayable(playable);
        // The channels are handed over before the playable's channel is looked up in them.
        getWatchManager().setStreamInfos(channelsDataProvider.channelMap());
        videoControllerView.setChannelData(getWatchManager().getStreamInfoFor(playable));

        // A muted playable is tracked as a cast start; the label is null unless a cast is running.
        if (playable.isMuted()) {
            String assetId = getCastTrackingLabel(playable);
            trackingHelper.trackAction(null, null, Tracking.ActionEvents.CASTING, Tracking.PlaybackEvents.START_CASTING, assetId);
        }

        final long position = playable.getTimeshiftOffset() != -1 ? playable.getTimeshiftOffset() : -1;
        final String service = playable.getContentId();

        // getAllowsPreview is passed as the replay flag to both playRemote and playLocal.
        final boolean isReplay = playable.getAllowsPreview();

        // The choice between remote and local follows castCoordinator, not the type of
        // activePlayer.
        if (castCoordinator.isCasting()) {
            Logger.d(TAG, "play remote: " + playable.getWatchId());
            updateStreamInfo();
            playRemote(playable, isReplay, position, service);
        } else {
            Logger.d(TAG, "play local: " + playable.getWatchId());
            playLocal(playable, isReplay, position, service);
        }

        checkRecordingPin(playable);
        hidePauseAd();

        if (playable.isMuted()) {
            updatePlayerControls();
        }

        loadStreamProgramInfo(playable);

        // The zapping pager follows the playable's channel only for unmuted playables.
        if (!playable.isMuted()) {
            String channelId = playable.getWatchId();
            viewPagerPresenter.updateChannel(channelsDataProvider.getChannelById(channelId));
        }

        // The surface is attached again, so a player swapped during the steps above renders into
        // this view.
        localPlayer.setVideoListener(videoPlayerView);
    }

    /**
     * For a recording with a resume value and a live player, a watch intent is built and a
     * LongPairLeadState with the current position is applied; every other playable resets the PIN
     * state to Initial in fullscreen mode.
     */
    private void checkRecordingPin(PlayableStream playable) {
        // A recording carries when its youth-protection PIN becomes required (ms, negative for never)
        // in its resume position, as the watch intents fill it; the PIN prompt is scheduled for then.
        final Long recordingId = playable instanceof RecordingSource ? playable.getResumePosition() : null;
        if (recordingId != null && getPlayerControl() != null) {
            watchIntentFactory.createFromPlayable(playable, castWrapper.isCasting())
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(SchedulerProvider.main())
                    .subscribe(programRecordingCid -> onRecordingWatchIntent(recordingId, programRecordingCid), MobilePlayerView::onRecordingWatchIntentError);
        } else {
            applyPinState(Initial.INSTANCE, true);
        }
    }

    private void onRecordingWatchIntent(Long recordingId, WatchIntent watchIntent) throws Exception {
        applyPinState(new LongPairLeadState(recordingId, watchIntent, getPlayerControl().getPosition()), true);
    }

    /**
     * Failures to build the recording watch intent are only logged; the PIN state stays as it was.
     */
    private static void onRecordingWatchIntentError(Throwable throwable) throws Exception {
        Logger.e(TAG, "show", throwable);
    }

    @Override
    public boolean isAttached() {
        return isAttachedToWindow();
    }

    @Override
    protected void setSnackBarProviderInstance(SnackBarProvider provider) {
        videoControllerView.setSnackBarProvider(provider);
    }

    @Override
    public void onTimeshiftStateChanged() {
        // With cast UI requested, the activity callback refreshes and the controller view is the
        // fallback when it is null; otherwise only the controller view refreshes.
        if (castCoordinator.getShouldShowCast()) {
            PlayerControlCallback playerControlCallback = activityPlayerView;
            if (playerControlCallback != null) {
                playerControlCallback.onRefresh();
            } else {
                if (this.fallbackPlayerView != null) {
                    this.fallbackPlayerView.onRefresh();
                }
            }
        } else {
            if (this.fallbackPlayerView != null) {
                this.fallbackPlayerView.onRefresh();
            }
        }
    }

    @Override
    public void onContentComplete() {
        // Completed content hands picture-in-picture its controls.
        pictureInPictureProvider.startPipControl();
    }

    @Override
    public void onStreamStopped() {
        Logger.d(TAG, "onAdPreparing");
        if (videoControllerView != null) {
            videoControllerView.onStreamStart();
        }
    }

    @Override
    public void onStreamReady() {
        Logger.d(TAG, "onAdPlaying");
        // The scale is reset to 1 while the ad plays; onStreamBuffering restores the stored mode
        // afterwards.
        resetScale();
        if (videoControllerView != null) {
            videoControllerView.onPlayerReady();
        }
        brandingDayAdPresenter.onPlaybackPaused();
        mobilePlayerViewListener.onAdPlaying();
    }

    @Override
    public void onStreamBuffering() {
        // The stored scale mode is reapplied, and the content-playing work is posted to the UI
        // thread because this callback may come from another thread.
        restoreScaleMode();
        activity.runOnUiThread(this::onContentPlaying);
        jalnenixOnboardingPresenter.refresh();
        mobilePlayerViewListener.onContentStarted();
    }

    @Override
    public void layoutAd(AdManagerAdView result, int width, int height) {
        if (overlayContainer != null) {
            // Added with the width and height given by the ad presenter; nothing happens while the
            // container is absent.
            overlayContainer.addView(result, width, height);
        }
    }

    @Override
    public void onStreamError() {
        videoControllerView.onPlayerFirstResume();
    }

    @Override
    protected Channel2 getCurrentChannel() {
        // The current channel is looked up from the watch manager's playable, so it is null while
        // no playable is set.
        return getWatchManager().getStreamInfoFor(getWatchManager().getPlayable());
    }

    public RecordingPresenter getRecordingPresenter() {
        return recordingPresenter;
    }

    @Override
    protected BasePlayerView2<?> getVideoControllerView() {
        return videoControllerView;
    }

    @Override
    public ConstraintLayout getVideoPlayerRootLayout() {
        return videoPlayerRootLayout;
    }

    protected Channel2 getChannelData(String channelId) {
        // Looks the id up in the loaded channel list, so it can be null before channels are
        // loaded.
        return channelsDataProvider.getChannelById(channelId);
    }

    /**
     * Undoes syncTimeshift and the resume wiring: listeners are removed, the presenters detached,
     * pending lookups, timers and the delayed watch cancelled, and PiP is released from the
     * activity.
     */
    @Override
    public void resetContinuousRecall() {
        super.resetContinuousRecall();

        videoPlayerView.setOnClickListener(null);
        videoPlayerView.setOnTouchListener(null);
        pauseAdView.setPauseAdViewListener(null);
        videoControllerView.setVideoControllerListener(null);
        videoControllerView.setOnPinProtectionListener(null);
        zappingViewPager.setListener(null);

        viewPagerPresenter.setCallback(null);
        brandingDayAdPresenter.detachView();
        mobileViewPresenter.detachView();

        pauseAdView.resumeAd();

        if (watchIntentDisposable != null) {
            watchIntentDisposable.dispose();
        }

        if (timer != null) {
            timer.cancel();
        }

        handler.removeCallbacks(delayedWatchRunnable);

        pictureInPictureProvider.detachActivity();
    }

    @Override
    public void setFullScreenScaleMode(ScaleMode scaleMode) {
        // The base mode is set and the surface relaid out first; FIT then scales the pager to 1
        // and FILL to the max zoom factor, while other modes keep the current scale.
        super.setFullScreenScaleMode(scaleMode);
        relayoutPlayer();
        fullScreenScaleMode = scaleMode;
        if (scaleMode == ScaleMode.FIT) {
            resetScale();
        } else if (scaleMode == ScaleMode.FILL) {
            applyFillScale();
        }
    }

    @Override
    public void onPlayerReleased() {
        super.onPlayerReleased();
        getVideoControllerView().onPlayerReleased();
    }

    public void onFullScreenChanged(boolean fullScreen) {

        // Without a playable the change is ignored, so ad presenter and controls keep their
        // previous layout.
        if (getWatchManager().getPlayable() == null) {
            return;
        }

        if (!fullScreen) {
            mobilePlayerViewListener.setZappingVisible(true);
        }

        brandingDayAdPresenter.setFullscreen(fullScreen);
        if (videoControllerView != null) {
            videoControllerView.setFullScreenControls(fullScreen);
        }

        // Pinch zoom exists only in fullscreen, where the presenter's scale mode applies; leaving
        // fullscreen forces FIT and drops the pinch handler.
        if (fullScreen) {
            setupPinchZoom();
            setFullScreenScaleMode(playerPresenter.getScaleMode());
        } else {
            gestureListenerPlaceholder = null;
            setFullScreenScaleMode(ScaleMode.FIT);
        }
    }

    public void refreshLayout() {
        // The ad presenter re-lays out for the new configuration and the controller view shows its
        // ad overlay again.
        brandingDayAdPresenter.onConfigurationChanged();
        if (videoControllerView != null) {
            videoControllerView.showAdOverlay();
        }
    }

    public void stopPlayback() {
        if (activePlayer == null) {
            return;
        }
        // The watch manager stops the stream before the active player is released; without a
        // player nothing happens.
        getWatchManager().stopStream();
        activePlayer.release();
    }

    @Override
    public void onChannelSwiped(Channel2 channel, SwipeDirection swipeDirection) {
        // A swipe zaps only when the controller presenter is busy, local playback is active, or a
        // snackbar is visible; otherwise the pager springs back to the current channel.
        final boolean premiumChannel = videoControllerView.getPresenter().isBusy() || isEligible() || videoControllerView.isSnackBarVisible();
        if (!premiumChannel) {
            zappingViewPager.resetPosition();
            return;
        }

        zapToChannel(channel, getWatchManager().getPlayable(), true, getTrackingScreen(swipeDirection));
    }

    private Tracking.TrackingObject getTrackingScreen(SwipeDirection swipeDirection) {
        // No swipe direction means the zap came from a channel selection, tracked as the
        // remote-cast screen; forward swipes track as right, others as left.
        if (swipeDirection == null) {
            return Tracking.Screen.REMOTE_CAST;
        }
        return swipeDirection == SwipeDirection.Forward.INSTANCE ? Tracking.Screen.SWIPE_RIGHT : Tracking.Screen.SWIPE_LEFT;
    }

    private void selectChannel(Channel2 channel) {
        zapToChannel(channel, getWatchManager().getPlayable(), false, getTrackingScreen(null));
    }

    private void zapToChannel(Channel2 channel, PlayableStream playable, boolean defaultCastStream, Tracking.TrackingObject screen) {
        // With nothing playing, the watch is scheduled right away; otherwise the switch may need
        // the user's confirmation first.
        if (playable == null) {
            scheduleWatch(channel, defaultCastStream, screen);
            zappingViewPager.setChannelData(channel);
            return;
        }
        confirmPlaybackChange(null, playable, () -> onZapConfirmed(channel, defaultCastStream, screen),
                () -> onZapCancelled(defaultCastStream));
    }

    private void onZapConfirmed(Channel2 channel, boolean defaultCastStream, Tracking.TrackingObject screen) {
        scheduleWatch(channel, defaultCastStream, screen);
        // For swipes the pager shows the new channel after confirmation; channel selections leave
        // it alone.
        if (defaultCastStream) {
            zappingViewPager.setChannelData(channel);
        }
    }

    private void onZapCancelled(boolean defaultCastStream) {
        // A declined swipe springs the pager back; a declined selection is reported to the host.
        if (defaultCastStream) {
            zappingViewPager.resetPosition();
        } else {
            mobilePlayerViewListener.onZapCancelled();
        }
    }

    /**
     * Params that skip confirmation, and plain live playables, run the action directly. A replay
     * playable asks with the replay dialog and a timeshift playable with the timeshift dialog; the
     * replay check comes first, so a playable that is both gets the replay dialog.
     */
    public void confirmPlaybackChange(WatchIntentParams watchIntentParams, PlayableStream playable, Runnable positiveAction, Runnable negativeAction) {
        DialogInterface.OnClickListener positiveClickListener = (dialog, which) -> MobilePlayerView.this.onConfirmClicked(positiveAction, dialog, which);
        DialogInterface.OnClickListener negativeClickListener = (dialog, which) -> MobilePlayerView.onCancelClicked(negativeAction, dialog, which);

        if (watchIntentParams != null && watchIntentParams.getSkipConfirmation()) {
            executeAction(positiveAction);
        } else if (playable instanceof ReplaySource) {
            alertDialogProvider.showReplayConfirmation(positiveClickListener, negativeClickListener);
        } else if (playable instanceof TimeshiftPlayable) {
            alertDialogProvider.showTimeshiftConfirmation(positiveClickListener, negativeClickListener);
        } else {
            executeAction(positiveAction);
        }
    }

    private void onConfirmClicked(Runnable positiveAction, DialogInterface dialog, int which) {
        executeAction(positiveAction);
    }

    private static void onCancelClicked(Runnable negativeAction, DialogInterface dialog, int which) {
        // A null negative action makes the cancel button just close the dialog.
        if (negativeAction != null) {
            negativeAction.run();
        }
    }


    private void executeAction(Runnable action) {
        action.run();
        // The presenter's edge-timer tick runs after each confirmed action.
        playerPresenter.onEdgeTimerTick();
    }

    @Override
    public void onSwitchDone() {
        // After a player switch the controller presenter is refreshed before the controls state is
        // rebuilt.
        videoControllerView.refreshPresenter();
        updatePlayerControls();
    }

    @Override
    public void onBandwidthSamples(List<Float> list) {
        // The bandwidth samples are handed to the controller view as its playback speeds.
        videoControllerView.setPlaybackSpeeds(list);
    }

    @Override
    public void onStreamStarted() {
        mobilePlayerViewListener.invalidateControls();
    }

    /**
     * Focus is requested and the player chosen before the cast device name, track list and stream
     * info are refreshed; cast scanning and onboarding start, and the local player resumes last.
     */
    public void onHostResume() {
        requestAudioFocus();
        selectPlayer();
        setCastDeviceName(playbackOrchestrator.getRemoteId());
        playbackOrchestrator.subscribeToPlayerEvents();
        refreshTracks();
        updateStreamInfo();

        jalnenixManager.startActiveScan(this);
        jalnenixOnboardingPresenter.setFragmentManager(fragmentManager);
        jalnenixOnboardingPresenter.attachView(this);

        brandingDayAdPresenter.onResume();
        localPlayer.resume();
    }

    public void onHostPause() {
        // Mirrors onHostResume: cast events and onboarding stop first, then the app may enter
        // picture-in-picture if the user enabled it.
        jalnenixManager.removeListener(this);
        jalnenixOnboardingPresenter.attachView(null);
        jalnenixOnboardingPresenter.setFragmentManager(null);

        brandingDayAdPresenter.onPause();

        if (pictureInPictureProvider.isPipEnabledSetting()) {
            enterPictureInPicture(false);
        }
    }

    /**
     * Unsupported devices do nothing. A successful entry locks the controls and informs the TCF
     * manager, which needs the activity as an AppCompatActivity; a refusal shows a message only
     * when requested.
     */
    private void enterPictureInPicture(boolean suppressCloseEvent) {
        if (!pictureInPictureProvider.isPipSupported()) {
            return;
        }
        if (pictureInPictureProvider.enterPip()) {
            videoControllerView.setPlayerLocked(true);
            tcfManager.onPictureInPictureEntered((AppCompatActivity) activity);
        } else if (suppressCloseEvent) {
            showMessage(StringIds.pipUnavailable);
        }
    }

    @Override
    public void onRemainingTime(long delay) {
        // A new timer is created on each call; its task runs after delay milliseconds on the
        // timer's own thread.
        timer = new Timer();
        timer.schedule(new ViewRefreshTask(this), delay);
    }

    @Override
    public void onRouteListUpdated(List<? extends MediaRouter.RouteInfo> availableRoutes) {
        mobilePlayerViewListener.invalidateControls();
        // A changed route list refreshes the controls, and an active cast keeps the player
        // collapsed.
        if (castCoordinator.isCasting()) {
            collapsePlayer();
        }
    }

    @Override
    public void onRouteListChanged(List<? extends MediaRouter.RouteInfo> availableRoutes) {
        mobilePlayerViewListener.invalidateControls();
    }

    private String getReplayParameters(PlayableStream playable) {
        return null;
    }

    /**
     * Eligible means local playback that is currently active; onChannelSwiped reads this as one
     * reason to allow a zap.
     */
    @Override
    public boolean isEligible() {
        return PlaybackSession.PlaybackType.LOCAL.equals(activePlayer.getType()) && activePlayer.isPlaybackActive();
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        super.onAudioSessionIdChanged(audioSessionId);
        // A new audio session id is passed to the orchestrator together with the active session
        // and the controls.
        playbackOrchestrator.applyAudioTrack(activePlayer, getPlayerControl(), audioSessionId);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes alter the PiP play and pause actions, so their params are rebuilt.
        pictureInPictureProvider.updatePipParams();
    }

    private void hidePauseAd() {
        // Hides the whole pause-ad view; closePauseAd also tells the view to stop its ad.
        pauseAdView.setVisibility(View.GONE);
    }

    public boolean isPlaying() {
        final PlayerController controller = getPlayerControl();
        // No player control means not playing.
        return controller != null && controller.isPlaying();
    }

    public void closePauseAd() {
        pauseAdView.hidePauseAd();
        hidePauseAd();
    }

    public boolean isCastSessionActive() {
        return castCoordinator.isCastActive();
    }

    public void stopAndClose() {
        // The stream is kept running while a cast session is active; the player is dismissed in
        // both cases.
        if (!isCastSessionActive()) {
            getWatchManager().stopStream();
        }

        dismissPlayer();
    }

    @Override
    protected void dismissPlayer() {
        mobilePlayerViewListener.close();
    }

    public void showControls() {
        videoControllerView.setVisibility(View.VISIBLE);
        // WRAP_CONTENT undoes the 2-pixel height that collapsePlayer sets.
        videoPlayerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /*
     * Player events the presenter reports are passed on to the controller view.
     */

    @Override
    public void hideControls() {
        videoControllerView.hideControlsView();
    }

    @Override
    public void updateControls() {
        // Each presenter event below rebuilds the controls state from the current PIN state and
        // playable.
        updatePlayerControls();
    }

    @Override
    public void onPlayerReady() {
        updatePlayerControls();
    }

    @Override
    public void onPlaybackResumed() {
        updatePlayerControls();
    }

    // The presenter reports a started playable here (WatchPresenter.onPlayableStarted); the
    // controller view's onPlayerPaused is the user's pause of live, which starts timeshift.
    @Override
    public void onPlaybackPaused() {
        updatePlayerControls();
    }

    @Override
    public void onPlaybackStopped() {
        // Stop, seek and buffering events switch the controller view's stopped and loading
        // indicators.
        videoControllerView.onPlayerStopped();
    }

    @Override
    public void onSeekStarted() {
        videoControllerView.onLoadingStarted();
    }

    @Override
    public void onSeekFinished() {
        videoControllerView.onLoadingFinished();
    }

    @Override
    public void onBufferingStarted() {
        videoControllerView.onLoadingStarted();
    }

    @Override
    public void onBufferingFinished() {
        videoControllerView.onLoadingFinished();
    }

    // Timeshift was registered on pause: the controls take the timeshift playable, so Play resumes it.
    @Override
    public void onStateChanged(app.settings.Settings timeshiftSettings) {
        super.onStateChanged(timeshiftSettings);
        // After the base handles the new timeshift settings, the controls take the watch manager's
        // playable again.
        getVideoControllerView().setPlayable(getWatchManager().getPlayable());
    }

    // The presenter calls this when playback is ready and playing (WatchPresenter.onPlaybackPrepared).
    @Override
    public void onPlayerError() {
        updatePlayerControls();
    }

    @Override
    public void setPlayerIdle(int playbackState) {
        // The playback state number is passed through unchanged to the controller view.
        videoControllerView.setPlaybackState(playbackState);
    }

    /*
     * Actions of the controller view (PlayerControlsListener) go to the watch presenter.
     */

    @Override
    public void onTimeshiftStart(@NonNull String cid, @NonNull Tracking.TrackingObject trackingObject, long startPositionInMs,
                                 int registeredAtInSecs, boolean playWhenReady) {
        // The controls' actions from here on are forwarded unchanged to the presenter.
        playerPresenter.onTimeshiftStart(cid, trackingObject, startPositionInMs, registeredAtInSecs, playWhenReady);
    }

    @Override
    public void onPause() {
        playerPresenter.onPlayerPause();
    }

    @Override
    public void onChannelChange(@NonNull String cid, @NonNull Tracking.TrackingObject trackingObject) {
        playerPresenter.onChannelChange(cid, trackingObject);
    }

    @Override
    public void onReplayStart(@NonNull ProgramInfo programInfo, @NonNull Tracking.TrackingObject trackingObject, long startPosition,
                              boolean playWhenReady, @NonNull ReplayAdType replayAdState) {
        playerPresenter.onReplayStart(programInfo, trackingObject, startPosition, playWhenReady, replayAdState);
    }

    /**
     * The episode title is the second line; without one, the program's subtitle is.
     */
    @Override
    public void showProgramInfo(@NonNull ProgramBaseInfo programBaseInfo) {
        // Example: title "News" with episode title null and subtitle "Evening" gives the host
        // "News" and "Evening".
        String secondLine = programBaseInfo.getEpisodeTitle() != null ? programBaseInfo.getEpisodeTitle() : programBaseInfo.getSubtitle();
        mobilePlayerViewListener.setTitles(programBaseInfo.getTitle(), secondLine);
    }

    /**
     * The picture-in-picture actions follow the playback state.
     */
    @Override
    public void setPlaybackState(int state) {
        pictureInPictureProvider.updatePipParams();
    }

    @Override
    public void onScreenStart(@NonNull String cid) {
        playerPresenter.onScreenStart(cid);
    }

    @Override
    public void trackScreen(@NonNull String screenName) {
        // Screen views are tracked as interactions with the default interaction data.
        trackingHelper.trackScreenView(new Tracking.TrackingObject(screenName, true, InteractionTrackingData.CREATOR.getDEFAULT()), null);
    }

    /**
     * The page is the details of the program playing now on the channel with this watch id.
     */
    @Override
    public void openPage(@Nullable String watchId, @NonNull Tracking.TrackingObject trackingObject) {
        // Needs a watch id, loaded program info and an activity that implements
        // ProgramActionListener; without any of them the tap does nothing.
        ProgramBaseInfo programInfo = videoControllerView.getPresenter().getProgramInfo();
        if (watchId != null && programInfo != null && activity instanceof ProgramActionListener) {
            ((ProgramActionListener) activity).openProgramDetails(programInfo.getProgramId(), watchId, trackingObject);
        }
    }

    /**
     * The player is restored to full height. When it was collapsed, the host callbacks wait for
     * the transition to end; otherwise they run at once. The controls are invalidated again at the
     * end either way.
     */
    private void expandPlayer() {
        LayoutTransition layoutTransition = isPlayerCollapsed() ? videoPlayerView.getLayoutTransition() : null;

        if (layoutTransition != null) {
            layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
                @Override
                public void startTransition(LayoutTransition transition, ViewGroup viewGroup, View view, int i1) {
                }

                @Override
                public void endTransition(LayoutTransition transition, ViewGroup viewGroup, View view, int i1) {
                    // The listener removes itself, so the callbacks fire for this one expansion
                    // only.
                    layoutTransition.removeTransitionListener(this);

                    mobilePlayerViewListener.invalidateControls();
                    mobilePlayerViewListener.setZappingVisible(true);
                    mobilePlayerViewListener.onPlayerExpanded();
                }
            });
        }
        videoPlayerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (layoutTransition == null) {
            mobilePlayerViewListener.invalidateControls();
            mobilePlayerViewListener.setZappingVisible(true);
            mobilePlayerViewListener.onPlayerExpanded();
        }

        videoControllerView.setVisibility(View.VISIBLE);

        mobilePlayerViewListener.invalidateControls();
    }

    private void onStreamProgramInfo(PlayableStream playable, ProgramBaseInfo info) throws Exception {
        // A null program info leaves the zapping data unchanged.
        if (info != null) {
            ZappingItem item = ZappingItem.Companion.create(playable.getWatchId(), info);
            zappingFacade.updateFromPlayable(item, playable);
        }
    }

    /**
     * Lookup failures are ignored; the zapping item keeps its last content.
     */
    private static void onStreamProgramInfoError(Throwable throwable) throws Exception {

    }

    /**
     * A height of 2 pixels or less counts as collapsed, matching the 2-pixel height collapsePlayer
     * sets; a missing surface counts as collapsed too.
     */
    private boolean isPlayerCollapsed() {
        if (videoPlayerView == null) {
            return true;
        }

        return videoPlayerView.getMeasuredHeight() <= 2;
    }

    /**
     * Shrinks the player to a 2-pixel strip while casting. Nothing happens without a playable or
     * when the strip height is already set.
     */
    private void collapsePlayer() {
        if (getWatchManager().getPlayable() == null) {
            return;
        }

        if (videoPlayerView.getLayoutParams().height == 2) {
            return;
        }

        updatePlayerControls();
        videoControllerView.setVisibility(View.GONE);

        // In fullscreen the zapping is collapsed now and hidden once the animation ends; otherwise
        // it is hidden at once.
        boolean hasZapping = mobilePlayerViewListener.isFullScreen();
        if (hasZapping) {
            mobilePlayerViewListener.collapseZapping();
        } else {
            mobilePlayerViewListener.setZappingVisible(false);
        }

        LayoutTransition layoutTransition = videoPlayerView.getLayoutTransition();
        if (layoutTransition != null) {
            layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
                @Override
                public void startTransition(LayoutTransition transition, ViewGroup viewGroup, View view, int i1) {
                }

                @Override
                public void endTransition(LayoutTransition transition, ViewGroup viewGroup, View view, int i1) {
                    layoutTransition.removeTransitionListener(this);

                    if (hasZapping) {
                        mobilePlayerViewListener.setZappingVisible(false);
                    }
                    mobilePlayerViewListener.invalidateControls();
                }
            });
        }

        // The height is changed only after the transition listener is attached, so the listener
        // sees the animation this change starts.
        videoPlayerView.getLayoutParams().height = 2;

        if (layoutTransition == null) {
            if (hasZapping) {
                mobilePlayerViewListener.setZappingVisible(false);
            }
            mobilePlayerViewListener.invalidateControls();
        }
        // The ad overlay is hidden while collapsed.
        overlayContainer.setVisibility(View.GONE);
    }

    private void updateCastDeviceName() {
        // While cast playback is active the name already shown is kept.
        if (castCoordinator.isPlaybackActive()) {

            return;
        }
        String connectedCastDeviceName = castHelper.getCastDeviceName();
        setCastDeviceName(connectedCastDeviceName);
    }

    /**
     * Rebuilds the host's controls from the PIN state. An IntPairState or LongPairState describes
     * the channel of the pending intent, with its current program. Other states describe the
     * current playable and its start program, and nothing happens without a playable.
     */
    private void updatePlayerControls() {
        WatchIntentState pinState = pinStateHolder.getCurrentState();
        final boolean removeCurrent = pinState instanceof IntPairState || pinState instanceof LongPairState;
        WatchIntent intent = pinState.getIntent();

        // a locked pin state shows the channel of the pending watch intent instead of the current playable
        PlayableStream playable;
        Channel2 channel;
        Single<? extends ProgramBaseInfo> singleProgramInfo;
        if (removeCurrent) {
            playable = null;
            if (intent != null) {
                channel = getChannelForIntent(intent);
                // A missing intent or channel becomes an error Single, so the subscription below
                // reaches the empty error handler and the controls stay unchanged.
                singleProgramInfo = channel != null ? programInfoProvider.getNowProgramInfo(channel.getCid(), false) : Single.error(new Exception("channelData is null"));
            } else {
                singleProgramInfo = Single.error(new Exception("watchIntent is null"));
                channel = null;
            }
        } else {
            playable = getWatchManager().getPlayable();
            if (playable == null) {
                return;
            }
            channel = channelsDataProvider.getChannelById(playable.getWatchId());
            singleProgramInfo = playable.getStartProgramInfo(programInfoProvider);
        }

        // The previous lookup is dropped, so results from an older playable never reach the
        // controls.
        if (watchIntentDisposable != null) {
            watchIntentDisposable.dispose();
        }

        // The lambda needs effectively final copies of the values chosen above.
        boolean finalRemoveCurrent = removeCurrent;
        Channel2 finalChannel = channel;
        WatchIntent finalIntent = intent;
        PlayableStream finalPlayable = playable;
        this.watchIntentDisposable = singleProgramInfo.subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(info -> onControlsProgramInfo(finalRemoveCurrent, finalChannel, finalIntent, finalPlayable, info),
                        MobilePlayerView::onControlsProgramInfoError);
    }

    private void onControlsProgramInfo(boolean removeCurrent, Channel2 channel, WatchIntent intent, PlayableStream playable, ProgramBaseInfo info) throws Exception {
        applyPlayerControlsState(info, removeCurrent, channel, intent, playable);
    }

    /**
     * Failed lookups are ignored and leave the last controls state in place.
     */
    private static void onControlsProgramInfoError(Throwable throwable) throws Exception {

    }

    /**
     * Builds both view states from one program info: the stream-info strip and the controls. In
     * locked PIN states the program logo and caption are left out and the cast flag is false.
     */
    private void applyPlayerControlsState(ProgramBaseInfo programBaseInfo, boolean removeCurrent, Channel2 currentChannel, WatchIntent watchIntent, PlayableStream playable) {
        String logoUrl;
        if (programBaseInfo == null || removeCurrent) {
            logoUrl = null;
        } else {
            logoUrl = imageUrlBuilder.buildImageUrl(programBaseInfo.getImageToken(), ImageSize.DETAIL_HIGH);
        }

        // The busy flag drives the live button and the muted flag the VOD info, read from the
        // controller presenter.
        final boolean showLiveButton = videoControllerView.getPresenter().isBusy();
        final boolean hasVodInfo = videoControllerView.getPresenter().isMuted();

        PlayerControlStreamInfoViewState streamInfoViewState = streamInfoViewStateProvider.createViewState(currentChannel,
                programBaseInfo,
                channelLogoUriFactory,
                showLiveButton,
                false,
                removeCurrent ? null : videoControllerView.getPresenter().getCaption(),
                logoUrl,
                true,
                getResources().getColor(ColorIds.streamInfoAccent),
                -1);
        mobilePlayerViewListener.setStreamInfoState(streamInfoViewState);

        if (removeCurrent && programBaseInfo != null) {
            final String channelId = currentChannel != null ? currentChannel.getCid() : null;
            final ZappingItem item = ZappingItem.Companion.create(channelId, programBaseInfo);
            // watchIntent cannot be null here: a locked state without an intent yields an error
            // Single, so no program info reaches this method.
            boolean isCasting = watchIntent.isCasting();
            boolean hasDetailPane = watchIntent.isContentZappable();
            boolean isReplay = playable instanceof ReplaySource;
            zappingFacade.updateSelector(item, isCasting, hasDetailPane, isReplay);
        }

        // Stream info and controls are built from the same channel and program, so both agree on
        // what is shown.
        PlayerControlsViewState viewState = playerControlViewStateProvider.buildViewState(playable,
                programBaseInfo,
                getPlayerControl(),
                currentChannel,
                getWatchManager().getTimeshift(),
                removeCurrent,
                false,
                !removeCurrent && videoControllerView.isCastActive(),
                showLiveButton,
                hasVodInfo,
                true);

        mobilePlayerViewListener.setPlayerControlsState(viewState);
    }

    private void loadPinProgramInfo(WatchIntent intent, WatchIntentState pinState, boolean replay, boolean casting, Channel2 channelData) {

        // Without a channel there is nothing to look up and the selector keeps its content.
        if (channelData == null) {
            return;
        }

        if (pinDisposable != null) {
            pinDisposable.dispose();
        }

        this.pinDisposable = programInfoProvider.getNowProgramInfo(channelData.getCid(), false)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(info -> onPinProgramInfo(pinState, channelData, casting, intent, replay, info),
                        MobilePlayerView::onPinProgramInfoError);
    }

    private void onPinProgramInfo(WatchIntentState pinState, Channel2 channelData, boolean casting, WatchIntent intent, boolean replay, ProgramInfo info) throws Exception {
        // Only locked states update the zapping selector; other states and missing info leave it
        // unchanged.
        if (pinState instanceof IntPairState || pinState instanceof LongPairState) {
            if (info != null) {
                ZappingItem item = ZappingItem.create(channelData.getCid(), info);
                zappingFacade.updateSelector(item, casting, intent.isContentZappable(), replay);
            }
        }
    }

    /**
     * Failures are only logged.
     */
    private static void onPinProgramInfoError(Throwable throwable) throws Exception {
        Logger.e(TAG, "handlePinRelatedError", throwable);
    }

    private void selectPlayer() {
        // The cast helper is chosen only when the coordinator reports a connection; otherwise the
        // local player.
        if (castCoordinator.isConnected()) {
            switchPlayer(castHelper);
        } else {
            switchPlayer(localPlayer);
        }
    }

    private void switchPlayer(PlaybackSession playerController) {
        // switchPlayer always passes false, so the currentlyCasting branch in replacePlayer is not
        // reached from here.
        replacePlayer(playerController, false);
    }

    /**
     * Swaps the playback target and restarts the current playable on it. Example: switching from
     * local VOD at 60000 ms to cast passes 60000 to playRemote; for live the position is -1 and
     * restartRequested becomes true.
     */
    private void replacePlayer(PlaybackSession playerController, boolean currentlyCasting) {

        // A null target or the player already active leaves everything as it is.
        if (playerController == null || activePlayer == playerController) {
            return;
        }

        PlayableStream playable = getWatchManager().getPlayable();
        boolean isLiveStream = playable instanceof LivePlaybackParams;

        PlaybackSession oldPlayer = activePlayer;
        String playSource = null;
        long lastKnownPosition = -1;

        if (oldPlayer != null) {
            // The position is read before release, which would otherwise discard it; live streams
            // restart without one.
            lastKnownPosition = isLiveStream ? -1 : activePlayer.getCurrentPosition();
            oldPlayer.updateState();
            playSource = oldPlayer.getId();

            oldPlayer.release();
            oldPlayer.removeStreamingListener(this);
        }

        activePlayer = playerController;

        activePlayer.addStreamingListener(this);
        // The session id passes from the old player to the new one; the first player keeps its own.
        if (playSource != null) {
            activePlayer.setId(playSource);
        }

        restartRequested = isLiveStream || restartRequested;

        if (castCoordinator.isCasting()) {
            // When casting a timeshift playable whose time window is invalid, the host watches the
            // playable's intent params anew instead of continuing from a position.
            if (isTimeshiftUnavailable()) {
                mobilePlayerViewListener.watch(playable.createIntentParams());
            } else {
                playRemote(playable, restartRequested, lastKnownPosition, null);
                loadStreamProgramInfo(playable);
            }
        } else if (currentlyCasting) {
            mobilePlayerViewListener.watch(playable.createIntentParams());
        } else {
            String service = getReplayParameters(playable);
            playLocal(playable, restartRequested, lastKnownPosition, service);
        }

        // The controller view is told which type of player now streams.
        videoControllerView.setStreamListener(activePlayer.getType());
    }

    /**
     * Prepares the local player with the playable, then refreshes tracks, stream info and the
     * channel id and saves the watch to history; a null playable is ignored.
     */
    private void playLocal(PlayableStream playable, boolean replay, long lastKnownPosition, String service) {
        if (playable == null) {
            return;
        }

        // The controls are shown before the listener check, so they are visible even when the host
        // listener is missing.
        showControls();

        if (mobilePlayerViewListener == null) {
            return;
        }

        mobilePlayerViewListener.invalidateControls();
        // Cancels the countdown timer of the previous playable before preparing the new one.
        cancelTimer();

        localPlayer.prepare(playable, false, replay, lastKnownPosition, service);

        refreshTracks();
        updateStreamInfo();
        setCurrentChannelId(playable.getWatchId());
        playbackOrchestrator.saveToHistory();
    }

    private void playRemote(PlayableStream playable, boolean replay, long lastKnownPosition, String service) {
        // Plays remotely when the playable has a cast URL or is null; a playable without a cast
        // URL reports NoSourceState, which shows a message and stops playback.
        if (playable == null || playable.getStreamInfo().getCastUrl() != null) {
            playbackOrchestrator.playOnRemote(playable, replay, lastKnownPosition, service);
        } else {
            onPlaybackError(NoSourceState.INSTANCE);
        }
        mobilePlayerViewListener.invalidateControls();
    }

    @Override
    public void onPlaybackError(@NonNull PlayerUtils error) {
        // A message error shows a snackbar and passes its detail to the presenter; NoSourceState
        // also stops playback. Other error types are ignored.
        if (error instanceof MessagePlaybackError) {
            showSnackbar(StringIds.playbackErrorDetail, -1);
            String detail = ((MessagePlaybackError) error).getDetail();
            playerPresenter.showErrorDetail(detail);
        } else if (error instanceof NoSourceState) {
            showSnackbar(StringIds.castNotSupported, -1);
            stopPlayback();
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void showPinState(PlayerControlCallback playerControlCallback, WatchIntentState pinState, boolean fullScreen) {
        // In fullscreen the callback is closed before it receives the new state.
        if (fullScreen) {
            playerControlCallback.onClose();
        }
        playerControlCallback.onStateChanged(pinState);
    }

    private void refreshTracks() {
        playbackOrchestrator.refreshTracks();
    }

    private void setCurrentChannelId(String channelId) {
        mobilePlayerViewListener.onChannelChanged(channelId);
        // A non-null id resets the pager to centre on the current channel; null only informs the
        // host.
        if (channelId != null) {
            zappingViewPager.resetPosition();
        }
    }

    private String getCastTrackingLabel(PlayableStream playable) {
        // A label exists only while casting with a playable; example: channel id "ABC" gives
        // "chromecast_abc", lowercased with the default locale.
        if (castCoordinator.isCasting()) {
            if (playable != null) {
                return "chromecast_" + playable.getChannelId().toLowerCase(Locale.getDefault());
            }
        }
        return null;
    }

    /**
     * Stores the state first, then shows it on the activity callback when cast UI is requested,
     * otherwise on the controller view; outside fullscreen the player is made visible.
     */
    private void applyPinState(WatchIntentState pinState, boolean fullScreen) {
        pinStateHolder.updateState(pinState);
        if (castCoordinator.getShouldShowCast()) {
            showPinState(activityPlayerView, pinState, fullScreen);
        } else {
            showPinState(fallbackPlayerView, pinState, fullScreen);
        }
        if (!fullScreen) {
            setPlayerVisible(true);
        }
    }

    /**
     * The transition is removed while visibility changes, so the switch is instant and not
     * animated, and restored afterwards. INVISIBLE keeps the player's layout space.
     */
    private void setPlayerVisible(boolean visibility) {
        LayoutTransition layoutTransition = videoPlayerView.getLayoutTransition();

        videoPlayerView.setLayoutTransition(null);
        videoPlayerView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        videoControllerView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        videoPlayerView.setLayoutTransition(layoutTransition);
    }

    /**
     * Maps host control actions to presenter calls by identity for singletons and by type for
     * actions that carry data; unmatched actions do nothing.
     */
    private Unit onPlayerAction(PlayerAction action) {
        if (action == CloseAction.INSTANCE) {
            closePlayback();
            videoControllerView.getPresenter().pauseOverlay();
        } else if (action == BufferingState.INSTANCE) {
            performPauseAction();
        } else if (action == IdleState.INSTANCE) {
            performPlayAction();
        } else if (action == LoadingState.INSTANCE) {
            videoControllerView.getPresenter().onStop();
        } else if (action == ForwardAction.INSTANCE) {
            videoControllerView.getPresenter().fastForward2();
        } else if (action == ErrorState.INSTANCE) {
            videoControllerView.getPresenter().rewind2();
        } else if (action == LiveAction.INSTANCE) {
            videoControllerView.getPresenter().showPlayerInfo();
        } else if (action == PausedState.INSTANCE) {
            videoControllerView.getPresenter().showAudioSettings();
        } else if (action == EndedState.INSTANCE) {
            videoControllerView.getPresenter().pauseOverlay();
        } else if (action == FullscreenAction.INSTANCE) {
            videoControllerView.getPresenter().onViewReady();
        } else if (action == VolumeAction.INSTANCE) {
            showVolumeControls();
        } else if (action instanceof SeekToAction) {
            videoControllerView.getPresenter().seekToOffset(((SeekToAction) action).getPosition());
        } else if (action instanceof SeekStopAction) {
            videoControllerView.getPresenter().skipWithControls(((SeekStopAction) action).getPosition());
        } else if (action instanceof PayloadState) {
            Object payload = ((PayloadState) action).getPayload();
            if (payload instanceof String) {
                // A String payload is handled as the youth PIN; payloads of other types are
                // ignored.
                if (onPinProtectionListener != null) {
                    onPinProtectionListener.onYouthProtectionPinEntered((String) payload);
                }
            }
        } else if (action == PlayerActionTap.INSTANCE) {
            // A tap cancels a zap that is still waiting in the handler.
            cancelScheduledWatch();
        } else if (action instanceof ChannelSelectedState) {
            Channel2 channel = ((ChannelSelectedState) action).getChannelData();
            // Selecting the channel already playing resets the PIN state and refreshes the
            // controls; any other channel is zapped to, with confirmation as needed.
            if (getWatchManager().getPlayable() != null && DateUtils.equalsNullSafe(channel.getCid(), getWatchManager().getPlayable().getChannelId())) {
                applyPinState(Initial.INSTANCE, true);
                updatePlayerControls();
            } else {
                selectChannel(channel);
            }
        } else if (action == NoneAction.INSTANCE) {
            videoControllerView.getPresenter().handleNoneAction();
        }
        return null;
    }

    public void cancelScheduledWatch() {
        handler.removeCallbacks(delayedWatchRunnable);
    }

    @Override
    public void handleWatchIntent(@NonNull WatchIntent watchIntent) {
        // The controller presenter gets the channel of the intent, which is null while channels
        // are not loaded.
        videoControllerView.getPresenter().setProgram(getChannelForIntent(watchIntent));
    }

    @Nullable
    private Channel2 getChannelForIntent(WatchIntent intent) {
        String channelId = intent.getChannelId();
        return channelsDataProvider.getChannelById(channelId);
    }

    /**
     * Debounces zaps: any pending watch is cancelled and the reused runnable reposted after 200
     * ms, so rapid swipes only start the last channel. The player is hidden meanwhile unless
     * casting.
     */
    private void scheduleWatch(Channel2 channel, boolean casting, Tracking.TrackingObject screen) {
        if (!castWrapper.isCasting()) {
            setPlayerVisible(false);
        }

        handler.removeCallbacks(delayedWatchRunnable);

        delayedWatchRunnable.casting = casting;
        delayedWatchRunnable.params = new LiveWatchIntentParams(channel.getCid(), screen);
        // Skipping confirmation makes confirmPlaybackChange run the watch directly when these
        // params come back to it.
        delayedWatchRunnable.params.setSkipConfirmation(true);
        handler.postDelayed(delayedWatchRunnable, 200);
    }

    private void closePlayback() {
        // Releasing the orchestrator closes the playback, and the host controls are refreshed for
        // it.
        playbackOrchestrator.release();
        mobilePlayerViewListener.invalidateControls();
    }

    private void onContentPlaying() {
        Logger.d(TAG, "onContentPlaying");
        // Content (after any ad) resumes the coordinator, refreshes the stream info, ends the
        // controller's stream state and starts the ad presenter's playback tracking.
        castCoordinator.resume();
        updateStreamInfo();
        if (videoControllerView != null) {
            videoControllerView.onStreamEnd();
        }

        brandingDayAdPresenter.onPlaybackStarted();
    }

    private Unit onPlayerSwipe(SwipeResult swipeDirection) {
        // Only the EmptyViewState result brings playback back from the cast device; other swipes
        // are ignored.
        if (swipeDirection == EmptyViewState.INSTANCE) {
            returnToLocalPlayback();
        }
        return null;
    }

    /**
     * Leaves cast: the PIN state is reset, the stream stopped, and the restart flag taken from
     * whether the remote was playing, before the coordinator is suspended and the player expanded.
     */
    private void returnToLocalPlayback() {
        pinStateHolder.reset();
        getWatchManager().stopStream();
        restartRequested = castHelper.isRemotePlaying();

        castCoordinator.suspend();
        expandPlayer();
        mobilePlayerViewListener.invalidateControls();
        setCurrentChannelId(getWatchManager().getPlayable() == null ? null : getWatchManager().getPlayable().getChannelId());
    }

    private Unit onCastSwipe(SwipeResult swipeDirection) {
        // A swipe up with cast routes available starts casting unless a snackbar is showing;
        // without routes it opens the cast dialog.
        if (swipeDirection == SwipeUp.INSTANCE) {
            if (jalnenixManager.hasRoutes()) {
                if (!videoControllerView.isSnackBarVisible()) {
                    startCasting();
                }
            } else {
                jalnenixManager.openCastDialog(activity);
            }
        }
        return null;
    }

    /**
     * The live flag and position are read before the local player is stopped and the player is
     * collapsed.
     */
    private void startCasting() {
        // The coordinator is restarted, then resumed after the local player has stopped.
        castCoordinator.restart();
        restartRequested = localPlayer.isLive2();

        getWatchManager().seekTo(localPlayer.getCurrentPosition());

        localPlayer.stopPlayback();
        castCoordinator.resume();
        videoControllerView.getPresenter().onResumed();
        mobilePlayerViewListener.close();
        collapsePlayer();
    }

    private Unit onZappingDataChanged() {
        // Any zapping data change snaps the pager back to its current channel.
        zappingViewPager.resetPosition();
        return null;
    }

    private void showVolumeControls() {
        // While connecting to cast, ADJUST_SAME with FLAG_SHOW_UI only shows the system volume
        // panel, through the activity's media controller when there is one; otherwise the host
        // shows its own volume control.
        if (jalnenixManager.isConnectingToCast()) {
            MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
            if (controller != null) {
                controller.adjustVolume(AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
            } else {
                AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.adjustVolume(AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                }
            }
        } else {
            mobilePlayerViewListener.adjustVolume();
        }
    }

    private void performPlayAction() {
        // Play, pause and resume each refresh the PiP params and ask for audio focus if playback
        // is running after the action.
        videoControllerView.getPresenter().playOrResume();
        refreshAudioFocus();
    }

    private void performPauseAction() {
        videoControllerView.getPresenter().togglePlayPause2();
        refreshAudioFocus();
    }

    public void performResumeAction() {
        videoControllerView.getPresenter().resumePlayback();
        refreshAudioFocus();
    }

    private void refreshAudioFocus() {
        pictureInPictureProvider.updatePipParams();
        // Focus is requested only while playing; a paused player is left without a new request.
        boolean isPlaying = isPlaying();
        if (isPlaying) {
            requestAudioFocus();
        }
    }

    /**
     * Turns a PIN error into a WatchIntentState. Codes 261 and 262 give an IntPairState, 263 a
     * WithIntent, 264 a LongPairState; any other code keeps Initial and applies nothing.
     */
    private void handlePinError(ZapiException e) {
        int trialsLeft = e.getInt("pin_attempts_left", 0);
        long lockedUntil = e.getLong("pin_locked_until", 0);

        long lockedUntilTotal = e.getLong("pin_locked_total", 0);
        // Integer division truncates: a total of 150000 gives 2, and a missing value gives 0.
        int totalMinutesLocked = (int) (lockedUntilTotal / 60000);

        WatchIntent watchIntent = (WatchIntent) e.getPayload();
        WatchIntentState pinState;
        switch (e.getCode()) {
            case 261:
            case 262:
                pinState = new IntPairState(totalMinutesLocked, trialsLeft, watchIntent);
                break;
            case 263:
                pinState = new WithIntent(watchIntent);
                break;
            case 264:
                pinState = new LongPairState(lockedUntil, lockedUntilTotal, watchIntent);
                break;
            default:
                pinState = Initial.INSTANCE;
                break;
        }

        boolean replay = watchIntent instanceof ReplayWatchIntent;

        // Non-initial states are applied outside fullscreen; locked states also mark the controls
        // locked and show the intent's channel.
        if (pinState != Initial.INSTANCE) {
            applyPinState(pinState, false);
            boolean locked = pinState instanceof IntPairState || pinState instanceof LongPairState;
            getVideoControllerView().setPinRequiredOrLocked(locked);
            if (locked) {
                getVideoControllerView().setChannelData(getChannelData(watchIntent.getChannelId()));
            }
        }

        // For a cast intent the controls are rebuilt from the new state, while the controller view
        // itself is shown only for local intents.
        boolean casting = watchIntent.isCasting();
        if (casting) {
            updatePlayerControls();
        }

        Channel2 channel = getChannelForIntent(watchIntent);
        loadPinProgramInfo(watchIntent, pinState, replay, casting, channel);
        videoControllerView.setRecordingListener(channel);
        if (!casting) {
            videoControllerView.showView();
        }

    }

    @Override
    public void showZapiError(ZapiException e) {
        Logger.d(TAG, "EVENT_WATCH: Error");

        // Without an exception a generic playback error is shown. Non-PIN errors first dismiss the
        // player; PIN errors keep it so the PIN screen can appear.
        if (e == null) {
            showSnackbar(StringIds.playbackError, -1);
        } else {
            if (!e.isPinError()) {
                videoControllerListener.onDismissed();
            }

            WatchIntent watchIntent = (WatchIntent) e.getPayload();
            // For a local intent the player and controls are made visible again, since
            // scheduleWatch may have hidden them.
            if (watchIntent != null && !watchIntent.isCasting()) {
                setPlayerVisible(true);
                showControls();
            }

            if (e.isPinError()) {
                // Errors already marked as handled show nothing further.
                handlePinError(e);
            } else if (!e.isHandled()) {

                String errorMessageQuery;
                switch (e.getCode()) {
                    case 6:
                    case 7:
                    case 426:
                        showSnackbar(StringIds.connectionError, -1);
                        break;
                    case 401:
                        alertDialogProvider.showErrorDialog(StringIds.unauthorizedError);
                        break;
                    case 421:
                        showSnackbar(StringIds.channelUnavailable, -1);
                        break;
                    case 422:
                        alertDialogProvider.showShopDialog(variant.getShopUrl(), getOpenShopListener());
                        break;
                    case 436:
                        alertDialogProvider.showLimitDialog();
                        break;
                    case 515:
                        alertDialogProvider.showUnavailableDialog();
                        break;
                    default:
                        // Unknown codes append the number to the generic message; code 599 adds "
                        // (599)".
                        errorMessageQuery = String.format(Locale.getDefault(), " (%d)", e.getCode());
                        showSnackbarText(getResources().getString(StringIds.playbackError) + errorMessageQuery, -1);
                        break;
                }
            }
        }
    }

    private void showPauseAd() {
        pauseAdView.setVisibility(View.VISIBLE);
    }

    /**
     * The previous timer and PIN lookup are cancelled before the countdown presenter starts for
     * the channel.
     */
    private void startCountdown(String channelId) {
        cancelTimer();
        if (pinDisposable != null) {
            pinDisposable.dispose();
        }

        mobileViewPresenter.startCountdown(channelId);
    }

    @Override
    public void updateStreamInfo() {
        PlayableStream playable = getWatchManager().getPlayable();
        if (playable == null) {
            return;
        }

        // A countdown runs for live and timeshift playables; a cast player additionally updates
        // the device name and, for live content during active cast playback, notifies the cast
        // helper.
        final boolean isLive = playable instanceof LivePlaybackParams;
        if (isLive || playable instanceof TimeshiftPlayable) {
            startCountdown(playable.getWatchId());
        }

        if (activePlayer != null && PlaybackSession.PlaybackType.CAST.equals(activePlayer.getType())) {
            updateCastDeviceName();
            if (castCoordinator.isPlaybackActive()) {
                if (isLive) {
                    castHelper.notifyLiveShowChanged();
                }
            }
        }

        updatePlayerControls();
    }

    public void onNetworkConnectionGained() {
        Logger.d(TAG, "onNetworkConnectionGained");
        // The receiver is unregistered without checking the flag, because it only receives
        // broadcasts while registered.
        activity.unregisterReceiver(networkReceiver);
        networkReceiverRegistered = false;
        if (getWatchManager().getPlayable() != null) {
            // After reconnecting, local playback of a playable is set to muted on the local
            // player.
            if (PlaybackSession.PlaybackType.LOCAL.equals(activePlayer.getType())) {
                localPlayer.setMuted(true);
            }
        }
    }

    public void onAudioFocusLost() {
        // Only local playback reacts to a loss of focus.
        if (!PlaybackSession.PlaybackType.LOCAL.equals(activePlayer.getType())) {
            return;
        }

        PlayableStream stream = getWatchManager().getPlayable();
        PlayerController controller = getPlayerControl();

        boolean isStopped = pictureInPictureProvider.isInPictureInPictureMode();

        // VOD with player controls pauses. Without controls, or for live and timeshift, PiP mutes
        // the player and otherwise the player is dismissed.
        if (!(stream instanceof LivePlaybackParams) && !(stream instanceof TimeshiftPlayable)) {
            if (controller != null) {
                controller.pause();
            } else if (isStopped) {
                localPlayer.setVolume(VolumeLevel.MUTED.getValue());
            } else {
                videoControllerListener.onDismissed();
            }
        } else if (isStopped) {
            localPlayer.setVolume(VolumeLevel.MUTED.getValue());
        } else {
            videoControllerListener.onDismissed();
        }
    }

    @Override
    public void onRemoteMediaPlayerStatusUpdated() {
        Logger.i(TAG, "onRemoteMediaPlayerStatusUpdated: ");
    }

    /**
     * The controller view gets the new control and its state listener even when unchanged; for a
     * different control the listener leaves the old one, the base switches, and tracks and stream
     * info refresh unless the active player is paused.
     */
    @Override
    public void onPlaybackTypeChanged(PlayerController playerController) {
        PlayerController oldPlayerController = getPlayerControl();

        if (videoControllerView != null) {
            videoControllerView.setPlayerControl(playerController);
            playerController.addEventListener(videoControllerView.getPlayerStateListener());
        }

        if (oldPlayerController == playerController) {
            return;
        }

        if (oldPlayerController != null) {
            oldPlayerController.removeEventListener(videoControllerView.getPlayerStateListener());
        }

        super.onPlaybackTypeChanged(playerController);
        Logger.d(TAG, "onPlayerControl: " + (playerController.isCasting() ? "remote" : "local") + " playback");

        if (!activePlayer.isPaused()) {
            refreshTracks();
            updateStreamInfo();
        }
    }

    private boolean isTimeshiftUnavailable() {
        // True when the playable is timeshift and its settings report no valid time window;
        // replacePlayer then rewatches instead of continuing.
        return getWatchManager().getPlayable() instanceof TimeshiftPlayable && !getWatchManager().getTimeshift().getTimeshiftSettings().isTimeWindowValid();
    }


    /**
     * Watch step posted by scheduleWatch: for a swipe the presenter changes channel, for a
     * selection the host watches the live params.
     */
    private class DelayedWatchRunnable implements Runnable {
        private boolean casting;
        private LiveWatchIntentParams params;

        @Override
        public void run() {
            if (casting) {
                MobilePlayerView.this.playerPresenter.onChannelChange(params.getCid(), params.getTrackingObject());
            } else {
                mobilePlayerViewListener.watch(params);
            }
        }
    }

    /**
     * Host callbacks this view uses to drive the surrounding screen: fullscreen, controls state,
     * zapping visibility, titles, ads and new watches.
     */
    public interface MobilePlayerViewListener {

        boolean isFullScreen();

        void setFullScreen(boolean fullScreen);

        void setPlayerControlsState(PlayerControlsViewState viewState);

        void onChannelChanged(String channelId);

        void setPlayerActionListener(Function1<PlayerAction, Unit> listener);

        void setViewProgress(ViewProgress viewProgress);

        void adjustVolume();

        void setSwipeTouchListener(View.OnTouchListener handleSwipeGesture);

        void watch(WatchIntentParams watchIntent);

        void collapseZapping();

        void invalidateControls();

        void setTitles(String first, String second);

        void onContentStarted();

        boolean isUpNextShown();

        void close();

        void onZapCancelled();

        void setStreamInfoState(PlayerControlStreamInfoViewState streamInfoViewState);

        void onPlayerExpanded();

        void onAdPlaying();

        void pause();

        void setAdCues(List<AdCueRange> list);

        void setZappingVisible(boolean showZapping);

        void setNormalizedAdCues(NormalizedAdCues adCues);

        void setPrimaryText(String text);

        void setSecondaryText(String text);
    }

}
