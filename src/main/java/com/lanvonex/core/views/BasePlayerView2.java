/*
 * Base for a player-controls layout that sits between a presenter, supplied by the subclass
 * through getPresenter, and an optional PlayerControlsListener set by the host. Most playback
 * callbacks from the PlayerView interface are passed unchanged to the listener and dropped while
 * none is set. The setter-style methods hand channel, stream, settings and lock data to the
 * presenter. Errors are shown in one lazily built alert dialog, and closing it cancels the
 * presenter's hide timer. Attaching to a window attaches this view to the presenter, and detaching
 * calls the presenter's onDestroy.
 */
package com.lanvonex.core.views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ad.ReplayAdType;
import app.config.PlayerMessages;
import app.platform.AlertDialogProvider;
import app.platform.ToastFactory;
import app.settings.PlayerSettings;
import app.ui.SnackBarProvider;
import com.lanvonex.core.component.player.PlayerControlStreamInfoViewState;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.player.PlayableStream;
import com.lanvonex.core.tracking.Tracking;
import factory.Channel2;
import player.PlayerController;

public abstract class BasePlayerView2<Presenter extends BasePlayerPresenter> extends ConstraintLayout
        implements PlayerView {

    /**
     * Created on the first error and reused afterwards; it stays null until onPlayerError runs,
     * which is why onPlayerReleased checks it.
     */
    protected AlertDialog alertDialog;
    protected ToastFactory toastProvider;
    protected SnackBarProvider snackBarProvider;
    /**
     * May be null; every forwarding method checks it, so events raised before setListener are lost
     * rather than queued.
     */
    protected PlayerControlsListener listener;

    public BasePlayerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract Presenter getPresenter();

    /**
     * Runs however the error dialog closes, whether through the positive button, which has a null
     * click listener and so only dismisses, or through the dismiss in onPlayerReleased.
     */
    private void onAlertDismissed(DialogInterface dialogInterface) {
        getPresenter().cancelHideTimer();
    }

    @Override
    public void onTimeshiftStart(String channelId, Tracking.TrackingObject trackingObject, long beginningStartTime,
                                   int durationSeconds, boolean isTimeshiftable) {
        if (listener != null) {
            listener.onTimeshiftStart(channelId, trackingObject, beginningStartTime, durationSeconds,
                    isTimeshiftable);
        }
    }

    @Override
    public void onPlayerReleased() {
        // Dismissing here fires the dismiss listener, so releasing the player while the error
        // dialog is up also cancels the presenter's hide timer.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onReplayStart(ProgramInfo program, Tracking.TrackingObject trackingObject, long streamIdOfProgram, boolean isFavorite, ReplayAdType replayAdType) {
        if (listener != null) {
            listener.onReplayStart(program, trackingObject, streamIdOfProgram, isFavorite, replayAdType);
        }
    }

    @Override
    public void onPlayerPaused() {
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void showProgramInfo(ProgramBaseInfo programInfo) {
        if (listener != null) {
            listener.showProgramInfo(programInfo);
        }
    }

    @Override
    public void onPlayerStopped() {
        // Not null-checked: setSnackBarProvider must have been called before the player reports a
        // stop.
        snackBarProvider.showMessageRes(this, PlayerMessages.snackBarMessage);
    }

    public SnackBarProvider getSnackBarProvider() {

        return snackBarProvider;
    }

    public ToastFactory getToastProvider() {

        return toastProvider;
    }

    @Override
    public void setPlaybackState(int itemId) {
        if (listener != null) {
            listener.setPlaybackState(itemId);
        }
    }

    @Override
    public void onChannelChange(String eventName, Tracking.TrackingObject playerControllerEvent) {
        if (listener != null) {
            listener.onChannelChange(eventName, playerControllerEvent);
        }
    }

    /**
     * Returns whatever the presenter's resumePlayback reports; like most presenter calls here it
     * assumes getPresenter is not null.
     */
    public boolean checkPresenterState() {
        return getPresenter().resumePlayback();
    }

    @Override
    public void showControls() {
        if (listener != null) {
            listener.showControls();
        }
    }

    public void stopPresenter() {
        // Only asks the presenter to show the controls; nothing is stopped here.
        getPresenter().showControls();
    }

    @Override
    public void hideControls() {
        if (listener != null) {
            listener.hideControls();
        }
    }

    public void refreshPresenter() {
        getPresenter().updatePlayerControlsState();
    }

    /**
     * Unlike most presenter calls in this class, this one tolerates a presenter that is not yet
     * set and then does nothing.
     */
    public void notifyPresenterReady() {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.refreshControls();
        }
    }

    @Override
    public void onPlayerError() {
        // Built once, so later errors show the same dialog again rather than building a new one.
        if (alertDialog == null) {
            alertDialog = getAlertDialogProvider().builder().setMessage(PlayerMessages.alertMessage)
                    .setPositiveButton(PlayerMessages.alertPositiveButton, null)
                    .setOnDismissListener(dialog -> onAlertDismissed(dialog))
                    .create();
        }

        alertDialog.show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The host sets the presenter, which may follow the attach; setting it attaches the view
        // then. A presenter set before (a link opens the player as the screen starts) gets this view.
        if (getPresenter() != null) {
            getPresenter().attachView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is destroyed on every detach, and onAttachedToWindow attaches the view to
        // it again but does not recreate it.
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public void setChannelData(Channel2 channel) {
        getPresenter().setChannel(channel);
    }

    public abstract void setPlayerControl(PlayerController playerController);

    /**
     * Replaces any previous listener; passing null silences all forwarded events.
     */
    public void setListener(PlayerControlsListener listener) {
        this.listener = listener;
    }

    @Override
    public abstract void setPlayerControlsViewState(PlayerControlsViewState playerControlsViewState);

    @Override
    public abstract void setPlayerControlStreamInfoViewState(PlayerControlStreamInfoViewState streamInfoState);

    /**
     * A true value locks the controls through the presenter; the flag is passed on unchanged.
     */
    public void setPinRequiredOrLocked(boolean restricted) {
        getPresenter().setControlsLocked(restricted);
    }

    @Override
    public abstract void setProgress(ViewProgress progress);

    @Override
    public abstract void setRecordingButtonActivated(boolean isStartingRecording);

    @Override
    public abstract void setRecordingButtonIconFont(@StringRes int icon);

    @Override
    public abstract void setRecordingButtonText(@StringRes int text);

    @Override
    public abstract void setRecordingButtonVisibility(int visibility);

    public void setPlayable(PlayableStream currentStream) {
        getPresenter().setCurrentStream(currentStream);
    }

    public void setSnackBarProvider(SnackBarProvider snackBarProvider) {
        this.snackBarProvider = snackBarProvider;
    }


    /**
     * Hands the whole PlayerSettings object to the presenter's setPlayerSettings.
     */
    public void setTimeshift(PlayerSettings playerSettings) {
        getPresenter().setPlayerSettings(playerSettings);
    }

    public void setToastProvider(ToastFactory toastProvider) {
        this.toastProvider = toastProvider;
    }

    public abstract AlertDialogProvider getAlertDialogProvider();
}
