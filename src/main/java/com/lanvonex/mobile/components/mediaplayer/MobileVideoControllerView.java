/*
 * Mobile player controls view that sits between PlayerControlView and the MobileVideoController
 * presenter. Taps and drags on the controls arrive as PlayerAction values in handlePlayerAction
 * and become presenter calls. The presenter answers through the PlayerControllerView and
 * PlayerControlCallback methods here, which update controlView, the progress bar, window flags and
 * system UI, or show snackbars and dialogs. Collaborators arrive through setters after
 * construction: setMobileVideoControllerPresenter attaches this view to the presenter, and most
 * methods dereference presenter, youthPinPresenter, alertDialogProvider, recordingHandler or
 * androidOsProvider without a null check, so these must be set before the related callbacks
 * arrive.
 */
package com.lanvonex.mobile.components.mediaplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.PlayerControlsBinding;
import app.config.PlayerMessages;
import app.config.ViewIds;
import app.pin.PinPresenter;
import app.pin.WatchIntentState;
import app.platform.AlertDialogProvider;

import app.ui.SnackBarProvider;
import app.ui.ViewUtilsKt;

import kotlin.jvm.functions.Function0;

import com.google.android.material.snackbar.Snackbar;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.component.player.PlayerControlStreamInfoViewState;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.provider.CustomSnackBarProvider;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.core.views.AdCueRange;
import com.lanvonex.core.views.AdError;
import com.lanvonex.core.views.BasePlayerView2;
import com.lanvonex.core.views.NormalizedAdCues;
import com.lanvonex.core.views.NormalizedAdCuesWithDuration;
import com.lanvonex.core.views.ViewProgress;
import com.lanvonex.mobile.views.YouthPinProtectionView;

import callbacks.PlayerCallbacks;

import factory.Channel2;

import nortevia.FullCastView;

import player.PlaybackSession;
import player.PlayerController;
import player.PlayerEventListener;

import kotlin.Unit;

import java.util.Collections;
import java.util.List;

/**
 * ViewConstructor is suppressed because only the (Context, AttributeSet) constructor exists, so
 * the view can't be created from a Context alone.
 */
@SuppressLint("ViewConstructor")
public class MobileVideoControllerView extends BasePlayerView2<MobileVideoController> implements PlayerControllerView, PlayerControlCallback, FullCastView
{
    /**
     * Read only by applyFullscreenMode, which fails if setAndroidOSProvider was never called.
     */
    private AndroidOsProvider androidOsProvider;
    /**
     * Package-private views taken from the binding in bindViews; the constructor sets them before
     * it installs any listener.
     */
    YouthPinProtectionView youthPinView;
    ProgressBar progressBar;
    private PinPresenter youthPinPresenter;
    private AlertDialogProvider alertDialogProvider;
    private CustomSnackBarProvider recordingHandler;
    PlayerControlView controlView;
    private MobileVideoController presenter;
    /**
     * Taken once, at construction, from the activity found for this view; the screen-flag methods
     * check window for null, while the system UI methods use decorView directly.
     */
    private final Window window;
    private final View decorView;
    private PlayerControlsBinding binding;

    /**
     * The order matters: bindViews reads binding, the action listener needs the controlView that
     * bindViews sets, and setupClickListeners looks up the info button inside the inflated layout.
     */
    public MobileVideoControllerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        binding = PlayerControlsBinding.inflate(LayoutInflater.from(context), this);
        bindViews();
        controlView.setPlayerActionListener(action -> handlePlayerAction(action));
        setupClickListeners();

        window = ViewUtilsKt.findActivity(this).getWindow();
        decorView = window.getDecorView();
    }

    /**
     * Runs the callback only for BUTTON_POSITIVE; the negative and neutral buttons close the
     * dialog without running it.
     */
    private static void onDialogPositiveClick(final Function0 callback, final DialogInterface dialog, final int i)
    {
        if (i == DialogInterface.BUTTON_POSITIVE)
        {
            callback.invoke();
        }
    }

    /**
     * listener is inherited and may be unset, in which case tracking is skipped.
     */
    private void trackMainScreen()
    {
        if (listener != null)
        {
            listener.trackScreen(Tracking.Screen.MOBILE_PLAYER.getAnalyticsName());
        }
    }

    /**
     * Only the info button gets a click listener here, and its tap only reports the screen for
     * tracking.
     */
    private void setupClickListeners()
    {
        findViewById(ViewIds.infoButton).setOnClickListener(this::onInfoClick);
    }

    private void bindViews()
    {
        youthPinView = binding.pinProtection;
        progressBar = binding.progress;
        controlView = binding.controls;
    }

    /**
     * Singleton actions are matched by identity and position-carrying actions by type; an action
     * that matches no branch does nothing.
     */
    private Unit handlePlayerAction(final PlayerAction action)
    {
        if (action == CloseAction.INSTANCE)
        {
            presenter.pauseOverlay();
        }
        else if (action == BufferingState.INSTANCE)
        {
            // Pause tapped while playing: the presenter tracks the pause and pauses (live: timeshift).
            presenter.togglePlayPause();
        }
        else if (action == IdleState.INSTANCE)
        {
            presenter.resumePlayback();
        }
        else if (action == LoadingState.INSTANCE)
        {
            presenter.rewind2();
        }
        else if (action == ForwardAction.INSTANCE)
        {
            presenter.fastForward2();
        }
        else if (action == ErrorState.INSTANCE)
        {
            presenter.fastForward2();
        }
        else if (action == LiveAction.INSTANCE)
        {
            presenter.showPlayerInfo();
        }
        else if (action == PausedState.INSTANCE)
        {
            presenter.showAudioSettings();
        }
        else if (action == EndedState.INSTANCE)
        {
            // The PiP button asks the player for picture-in-picture (refreshState), where it goes on playing.
            presenter.refreshRecordingState();
        }
        else if (action == FullscreenAction.INSTANCE)
        {
            presenter.onViewReady();
        }
        else if (action instanceof SeekToAction)
        {
            presenter.seekToOffset(((SeekToAction) action).getPosition());
        }
        else if (action instanceof SeekStopAction)
        {
            presenter.skipWithControls(((SeekStopAction) action).getPosition());
        }
        else if (action instanceof SeekStartAction)
        {
            // A drag marks the controls dragging (cleared by skipWithControls): the update ticks
            // leave the bar where the finger is until the seek stops.
            presenter.enableControls();
        }
        else if (action == NoneAction.INSTANCE)
        {
            presenter.handleNoneAction();
        }

        return null;
    }

    private void onInfoClick(final View view)
    {
        trackMainScreen();
    }

    /**
     * Re-applies the pin state without a watch intent; onStateChanged is the variant that passes
     * one.
     */
    @Override
    public void onRefresh()
    {
        youthPinPresenter.applyPinState();
    }

    @Override
    public void hideView()
    {
        setVisibility(View.GONE);
    }

    @Override
    public void showView()
    {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFinished()
    {
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void onLoadingStarted()
    {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The same SnackBarProvider goes to the base view and to the pin view, so both show messages
     * through one provider; showPlaylistDuration needs the recordingHandler set here.
     */
    public void setProviders(SnackBarProvider snackBarProvider, CustomSnackBarProvider recordingHandler)
    {
        super.setSnackBarProvider(snackBarProvider);
        this.recordingHandler =  recordingHandler;
        youthPinView.setSnackBarProvider(snackBarProvider);
    }

    /**
     * The field is set before attachView, so presenter calls made while attaching that come back
     * into this view already find it; notifyPresenterReady runs only once attaching is done.
     */
    public void setMobileVideoControllerPresenter(MobileVideoController presenter)
    {
        this.presenter = presenter;
        presenter.attachView(this);
        notifyPresenterReady();
    }

    public void setAndroidOSProvider(final AndroidOsProvider androidOsProvider)
    {
        this.androidOsProvider = androidOsProvider;
    }

    /**
     * The pin view gets the same presenter; onRefresh, onClose, onStateChanged, checkYouthPin and
     * setOnPinProtectionListener all need it set.
     */
    public void setYouthPinPresenter(final PinPresenter youthPinPresenter)
    {
        this.youthPinPresenter = youthPinPresenter;
        youthPinView.setYouthPinPresenter(youthPinPresenter);
    }

    public void setAlertDialogProvider(AlertDialogProvider alertDialogProvider)
    {
        this.alertDialogProvider = alertDialogProvider;
        youthPinView.setAlertDialogProvider(alertDialogProvider);
    }


    /**
     * Reads the presenter's lock state, the same state that setPlayerLocked writes.
     */
    public boolean isCastActive()
    {
        return presenter.isLocked();
    }

    /**
     * Every key event goes to the presenter first, and its answer is the result; dispatchKey below
     * gives the presenter a way into the standard View dispatch that doesn't re-enter this
     * override.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event)
    {
        return presenter.handleKeyEvent(event);
    }

    @Override
    public boolean dispatchKey(final KeyEvent event)
    {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void showTvControls()
    {
    }

    /**
     * Any trackball movement restarts auto-hide; returning false leaves the event unconsumed for
     * other handlers.
     */
    @Override
    public boolean onTrackballEvent(final MotionEvent event)
    {
        presenter.restartAutoHide();
        return false;
    }

    public void setPlayerLocked(final boolean isLocked)
    {
        presenter.setLocked(isLocked);
    }

    public void setCastDeviceName(final CharSequence deviceName)
    {
        presenter.setCaption(deviceName);
    }

    @Override
    public void hideControlsView()
    {
        controlView.w1();
    }

    @Override
    public void hideCast()
    {
        controlView.x1();
    }

    public void showAdOverlay()
    {
        controlView.q1();
    }

    public void setAdCues(NormalizedAdCues adCues)
    {
        controlView.setNormalizedAdCues(adCues);
    }

    /**
     * A null list is still wrapped in a new NormalizedAdCuesWithDuration rather than passed on as
     * null, unlike onSwitchToLive.
     */
    public void setAdCuesWithDuration(@Nullable List<AdCueRange> adCues)
    {
        NormalizedAdCuesWithDuration adCuesWithDuration = new NormalizedAdCuesWithDuration(adCues);
        controlView.setNormalizedAdCuesWithDuration(adCuesWithDuration);
    }

    /**
     * Only these three errors produce a message; any other AdError is ignored here.
     */
    @Override
    public void onAdError(AdError adError)
    {
        if (adError.equals(AdError.FASTFORWARD_NOT_ALLOWED))
        {
            controlView.s1(PlayerMessages.fastForwardNotAllowed);
        }
        else if (adError.equals(AdError.GT12_FASTFORWARD_WITH_MARKERS_NOT_ALLOWED))
        {
            controlView.s1(PlayerMessages.fastForwardWithMarkersNotAllowed);
        }
        else if (adError.equals(AdError.GT12_FASTFORWARD_WITHOUT_MARKERS_NOT_ALLOWED))
        {
            controlView.s1(PlayerMessages.fastForwardWithoutMarkersNotAllowed);
        }
    }

    /**
     * Reports the youth pin view's visibility, so INVISIBLE and GONE both give false.
     */
    public boolean isSnackBarVisible()
    {
        return youthPinView.getVisibility() == View.VISIBLE;
    }

    public void onPlayerFirstResume()
    {
        presenter.prepareNextPlayback();
    }

    public void onStreamStopped()
    {
        presenter.toggleOverlay();
    }

    public void onPlayerReady()
    {
        presenter.clearOverlays();
    }

    public void onStreamStart()
    {
        presenter.stopAndHide();
    }

    public void onStreamEnd()
    {
        presenter.hideTemporaryControls();
    }

    @Override
    public void onClose()
    {
        youthPinPresenter.hidePin();
    }

    /**
     * Clearing FLAG_KEEP_SCREEN_ON hands the screen timeout back to the system; keepScreenAwake
     * below adds the flag, which keeps the display on while this window is visible.
     */
    @Override
    public void allowScreenSleepFlag()
    {
        if (window != null)
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void keepScreenAwake()
    {
        if (window != null)
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void applyFullscreenMode()
    {
        if (androidOsProvider.isApiLevelAtLeast(Build.VERSION_CODES.KITKAT))
        {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        else
        {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * setSystemUiVisibility replaces the whole flag set, so this drops the hide flags that
     * applyFullscreenMode set: the bars show again while the layout stays stable and full-screen
     * behind them.
     */
    @Override
    public void enterImmersive()
    {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public void setRecordingListener(final Channel2 program)
    {
        presenter.setProgram(program);
    }

    /**
     * The string passed in is itself shown as the message, for a short duration.
     */
    @Override
    public void showErrorText(final String programId)
    {
        snackBarProvider.showMessageTextWithDuration(this, programId, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showUnavailable()
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.streamNotAvailable, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showLocalRecordingStarted(final String message, final String scope, final String availableFrom)
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.notYetAvailable, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showRecordingInfo(final String message, final String scope)
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.replayNotAvailable, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showCancelled()
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.pauseNotAllowed, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showPlaylistError()
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.rewindNotAllowed, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showUnknownError()
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.channelNotAvailable, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showUnsupported()
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.featureNotAvailable, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showRecordingNotAllowed()
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.recordingNotAllowed, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showRecordingLimitReached()
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.recordingLimitReached, Snackbar.LENGTH_SHORT);
    }

    /**
     * Unlike its neighbours, it uses the provider's default duration rather than LENGTH_SHORT.
     */
    @Override
    public void showCancelError()
    {
        snackBarProvider.showMessageRes(this, PlayerMessages.recordingFailed);
    }

    @Override
    public void showSeriesStopError()
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.skipNotAllowed, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showSuccess()
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.featureNotAvailable, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showRecordingSuccess()
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.featureNotAvailable, Snackbar.LENGTH_SHORT);
    }

    /**
     * A known recording opens the delete confirmation through recordingHandler, which setProviders
     * must have set; a null recording only shows recordingNotFound.
     */
    @Override
    public void showPlaylistDuration(final RecordingInfo recordingInfo)
    {
        if (recordingInfo != null)
        {
            recordingHandler.showDeleteConfirmation(this, recordingInfo);
        }
        else
        {
            snackBarProvider.showMessageResWithDuration(this, PlayerMessages.recordingNotFound, Snackbar.LENGTH_SHORT);
        }
    }

    @Override
    public void setRecordingButtonIconFont(final int iconFont)
    {
        controlView.setRecordingButtonIconFont(iconFont);
    }

    @Override
    public void setRecordingButtonText(final int resId)
    {
    }

    @Override
    public void setRecordingButtonActivated(final boolean isActive)
    {
        controlView.setRecordingButtonActivated(isActive);
    }

    @Override
    public void setRecordingButtonVisibility(final int visibility)
    {
        controlView.setRecordingButtonVisibility(visibility);
    }

    public void onRecordingRequested()
    {
        presenter.recordCurrentProgram();
    }

    @Override
    public void showAudio()
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.audioOnly, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showRecordingError()
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.recordingFailed, Snackbar.LENGTH_SHORT);
    }

    public void showSeekNotAllowed()
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.seekNotAllowed, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showRecordingLimit(final int numOfHours)
    {
    }

    @Override
    public void showCollisionDialog(final String title, final String message, final int durationInHours)
    {
    }

    /**
     * Passes each new watch intent state on, so the pin view follows every change reported to this
     * view.
     */
    @Override
    public void onStateChanged(final WatchIntentState watchIntentState)
    {
        youthPinPresenter.applyPinState(watchIntentState);
    }

    @Override
    public void showSeriesStopped(final String title, final String message)
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.geoBlocked, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showDefaultError()
    {
        snackBarProvider.showMessageResWithDuration(this, PlayerMessages.castError, Snackbar.LENGTH_SHORT);
    }


    /**
     * Keeps the pin view on the same provider as the base view, as setProviders does.
     */
    @Override
    public void setSnackBarProvider(final SnackBarProvider provider)
    {
        super.setSnackBarProvider(provider);
        youthPinView.setSnackBarProvider(provider);
    }

    public void setVideoControllerListener(final VideoControllerView listener)
    {
        presenter.setController(listener);
    }

    public void setPlaybackSpeeds(final List<Float> availableSpeeds)
    {
        presenter.setSeekMarkers(availableSpeeds);
    }

    public void setStreamListener(final PlaybackSession.PlaybackType playbackType)
    {
        presenter.onPlaybackModeChanged(playbackType);
    }

    /**
     * Collections.emptyList() is immutable, so the presenter must not add segments to the list it
     * receives.
     */
    public void clearQueue()
    {
        presenter.setSegments(Collections.emptyList());
    }

    public void setOnPinProtectionListener(PlayerCallbacks listener)
    {
        youthPinPresenter.setListener(listener);
    }

    public void checkYouthPin()
    {
        if (!youthPinPresenter.isPinVisible())
        {
            presenter.showTemporaryControls();
        }
    }

    /**
     * The presenter itself listens to player state; before setMobileVideoControllerPresenter is
     * called this returns null.
     */
    public PlayerEventListener getPlayerStateListener()
    {
        return presenter;
    }

    public void setFullScreenControls(boolean isFullscreen)
    {
        presenter.applyPlaybackToggle(isFullscreen);
    }

    /**
     * The conflict callback runs only when the positive button is pressed, through
     * onDialogPositiveClick.
     */
    @Override
    public void showRecordingConflict(int titleResId, String message, Function0<Unit> callback)
    {
        alertDialogProvider.showConfirmDialog(titleResId, message, (dialog, which) -> onDialogPositiveClick(callback, dialog, which));
    }

    @Override
    public void runWhenPlaying(Function0<Unit> callback)
    {
        // The callback runs for whichever button closes the discard dialog.
        alertDialogProvider.showDiscardConfirmation((dialog, which) -> onDialogNegativeClick(callback, dialog, which));
    }

    @Override
    public void showErrorRes(int messageResId)
    {
        alertDialogProvider.showMessageDialog(messageResId, PlayerMessages.errorDialogTitle);
    }
    private static void onDialogNegativeClick(final Function0 callback, final DialogInterface dialogInterface, final int i)
    {
        callback.invoke();
    }

    /**
     * No dialog appears here: a retry snackbar shows messageId as its text, and its action runs
     * onRetry.
     */
    @Override
    public void showConfirmDialog(String messageId, Function0<Unit> onRetry) {
        snackBarProvider.showRetry(this, messageId, view -> onButtonClick(onRetry, view));
    }

    /**
     * The clicked view is ignored, and only the callback runs.
     */
    private static void onButtonClick(final Function0 callback, final View view)
    {
        callback.invoke();
    }

    @Override
    public AlertDialogProvider getAlertDialogProvider()
    {
        return alertDialogProvider;
    }

    @Override
    public void setPlayerControlStreamInfoViewState(@NonNull PlayerControlStreamInfoViewState playerControlStreamInfoViewState)
    {
        controlView.setPlayerControlStreamInfoViewState(playerControlStreamInfoViewState);
    }

    @Override
    public void setProgress(@NonNull ViewProgress progress)
    {
        controlView.setPlayerControlProgressViewState(progress);
    }

    @Override
    public void setPlayerControlsViewState(@NonNull PlayerControlsViewState playerControlsViewState)
    {
        controlView.setPlayerControlsViewState(playerControlsViewState);
    }

    @Override
    public void setPlayerControl(PlayerController playerControl)
    {
        presenter.setPlayer(playerControl);
    }

    @Override
    public void showMessage(int messageId)
    {
        snackBarProvider.showMessageRes(this, messageId);
    }

    /**
     * Same effect as onRecordingStopped: the button is only deactivated, not hidden.
     */
    @Override
    public void resetRecordingButton()
    {
        controlView.setRecordingButtonActivated(false);
    }

    @Override
    public void onRecordingStopped()
    {
        controlView.setRecordingButtonActivated(false);
    }

    /**
     * A live stream carries no ad cues, so those of the previous stream are cleared.
     */
    @Override
    public void onSwitchToLive()
    {
        controlView.setNormalizedAdCues(null);
        controlView.setNormalizedAdCuesWithDuration(null);
    }

    /**
     * Replaces the stream info with a fresh state whose reference fields are null and whose
     * numeric ones are zero, rather than hiding a view.
     */
    @Override
    public void hideProgramInfo()
    {
        controlView.setPlayerControlStreamInfoViewState(new PlayerControlStreamInfoViewState(null, null, null, null, true, 0, 0, null, null));
    }

    @Override
    public void showExpandedControls()
    {
        controlView.x1();
    }

    @Override
    public void showCollapsedControls()
    {
        controlView.w1();
    }

    /**
     * Only the progress bar changes, as in onLoadingFinished, and the controls stay as they are.
     */
    @Override
    public void showStoppedState()
    {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Only controlView's enabled state changes; this call leaves the info button and the pin view
     * untouched.
     */
    @Override
    public void disableControls()
    {
        controlView.setEnabled(false);
    }

    @Override
    public void enableControls()
    {
        controlView.setEnabled(true);
    }

    /**
     * The chosen track shows up in the controls once their state is read again.
     */
    @Override
    public void setAudioTrackIndex(int index)
    {
        presenter.updatePlayerControlsState();
    }

    /**
     * Does nothing when the inherited listener is unset.
     */
    @Override
    public void openPage(String watchId, Tracking.TrackingObject trackingObject)
    {
        if (listener != null)
        {
            listener.openPage(watchId, trackingObject);
        }
    }

    @Override
    public MobileVideoController getPresenter()
    {
        return presenter;
    }

}
