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

/**
 * Base for player control views that pass most events to an optional listener and route presenter
 * work through getPresenter.
 */
public abstract class BasePlayerView2<Presenter extends BasePlayerPresenter> extends ConstraintLayout
        implements PlayerControlsView {

    protected AlertDialog alertDialog;
    protected ToastFactory toastProvider;
    protected SnackBarProvider snackBarProvider;
    protected PlayerControlsListener listener;

    public BasePlayerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract Presenter getPresenter();

    private void onAlertDismissed(DialogInterface dialogInterface) {
        getPresenter().cancelHideTimer();
    }

    @Override
    public void onRecordingStarted(String channelId, Tracking.TrackingObject trackingObject, long beginningStartTime,
                                   int durationSeconds, boolean isTimeshiftable) {
        // A listener is optional; with none set, events are dropped.
        if (listener != null) {
            listener.onRecordingStarted(channelId, trackingObject, beginningStartTime, durationSeconds,
                    isTimeshiftable);
        }
    }

    @Override
    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onProgramSelected(ProgramInfo program, Tracking.TrackingObject trackingObject, long streamIdOfProgram, boolean isFavorite, ReplayAdType replayAdType) {
        if (listener != null) {
            listener.onProgramSelected(program, trackingObject, streamIdOfProgram, isFavorite, replayAdType);
        }
    }

    @Override
    public void onFinished() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public void showProgramInfo(ProgramBaseInfo programInfo) {
        if (listener != null) {
            listener.showProgramInfo(programInfo);
        }
    }

    @Override
    public void showSnackBar() {
        // Needs snackBarProvider to be set first, since this method does not check it for null.
        snackBarProvider.show(this, PlayerMessages.snackBarMessage);
    }

    public SnackBarProvider getSnackBarProvider() {

        return snackBarProvider;
    }

    public ToastFactory getToastProvider() {

        return toastProvider;
    }

    @Override
    public void onItemSelected(int itemId) {
        if (listener != null) {
            listener.onItemSelected(itemId);
        }
    }

    @Override
    public void onTrackingEvent(String eventName, Tracking.TrackingObject playerControllerEvent) {
        if (listener != null) {
            listener.onTrackingEvent(eventName, playerControllerEvent);
        }
    }

    public boolean checkPresenterState() {
        return getPresenter().resumePlayback();
    }

    @Override
    public void onViewShown() {
        if (listener != null) {
            listener.onViewShown();
        }
    }

    public void stopPresenter() {
        getPresenter().showControls();
    }

    @Override
    public void onViewHidden() {
        if (listener != null) {
            listener.onViewHidden();
        }
    }

    public void refreshPresenter() {
        getPresenter().notifyControlsUpdated();
    }

    /**
     * Unlike the other presenter calls, this one tolerates a null presenter.
     */
    public void notifyPresenterReady() {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.refreshControls();
        }
    }

    @Override
    public void showAlertDialog() {
        // The dialog is built once and reused on later calls.
        if (alertDialog == null) {
            alertDialog = getAlertDialogProvider().newBuilder().setMessage(PlayerMessages.alertMessage)
                    .setPositiveButton(PlayerMessages.alertPositiveButton, null)
                    .setOnDismissListener(dialog -> onAlertDismissed(dialog))
                    .create();
        }

        alertDialog.show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter is attached with null, not with this view.
        getPresenter().attach(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching destroys the presenter, so attaching again reuses the same presenter after
        // onDestroy.
        getPresenter().onDestroy();
    }

    public void setChannelData(Channel2 channel) {
        getPresenter().setChannel(channel);
    }

    public abstract void setPlayerControl(PlayerController playerController);

    public void setListener(PlayerControlsListener listener) {
        this.listener = listener;
    }

    @Override
    public abstract void setPlayerControlsViewState(PlayerControlsViewState playerControlsViewState);

    @Override
    public abstract void setPlayerControlStreamInfoViewState(PlayerControlStreamInfoViewState streamInfoState);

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


    public void setTimeshift(PlayerSettings playerSettings) {
        getPresenter().setPlayerSettings(playerSettings);
    }

    public void setToastProvider(ToastFactory toastProvider) {
        this.toastProvider = toastProvider;
    }

    public abstract AlertDialogProvider getAlertDialogProvider();
}
