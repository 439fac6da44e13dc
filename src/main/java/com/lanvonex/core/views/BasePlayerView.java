package com.lanvonex.core.views;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.watchintent.WatchIntent;
import com.lanvonex.core.player.LanvonexPlayerControl;
import com.lanvonex.core.player.PlayableStream;
import com.lanvonex.core.player.PlayerUtils;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.network_util.exceptions.ZapiException;

import app.media.ProgramAvailabilityChecker;
import app.pin.PinInputHolder;
import app.settings.Settings;
import app.ui.SnackBarProvider;
import alert.AlertCallbacks;
import factory.Channel2;
import player.PlayerController;

/**
 * The player view a player host drives: it holds the watch presenter, the local player, the EPG
 * and the youth-protection PIN state the host hands over, binds the presenter to the view while
 * the host shows it, and shows messages over the player. Subclasses lay out the video and its
 * controls.
 */
public abstract class BasePlayerView extends FrameLayout implements PlayerControls, WatchManager.WatchCallback,
        AudioManager.OnAudioFocusChangeListener {

    protected EpgRepository programInfoProvider;
    protected LanvonexPlayerControl localPlayer;
    protected ProgramAvailabilityChecker programInfoHelper;
    protected WatchPresenter playerPresenter;
    protected PinInputHolder pinStateHolder;
    @Nullable
    private AlertCallbacks openShopListener;
    @Nullable
    private SnackBarProvider snackBarProvider;

    public BasePlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEpgRepository(EpgRepository epgRepository) {
        this.programInfoProvider = epgRepository;
    }

    public void setLanvonexPlayerControl(LanvonexPlayerControl lanvonexPlayerControl) {
        this.localPlayer = lanvonexPlayerControl;
    }

    public void setProgramInfoHelper(ProgramAvailabilityChecker programInfoHelper) {
        this.programInfoHelper = programInfoHelper;
    }

    public void setPlayerViewPresenter(WatchPresenter playerViewPresenter) {
        this.playerPresenter = playerViewPresenter;
    }

    /** The host that carries out the watch requests the presenter makes. */
    public void setPlayerWatchListener(WatchIntentHandler watchIntentHandler) {
        playerPresenter.setHandler(watchIntentHandler);
    }

    public void setPinInputStateProvider(PinInputHolder pinInputHolder) {
        this.pinStateHolder = pinInputHolder;
    }

    @Nullable
    public AlertCallbacks getOpenShopListener() {
        return openShopListener;
    }

    public void setOpenShopListener(@Nullable AlertCallbacks openShopListener) {
        this.openShopListener = openShopListener;
    }

    public void setSnackBarProvider(SnackBarProvider snackBarProvider) {
        this.snackBarProvider = snackBarProvider;
        setSnackBarProviderInstance(snackBarProvider);
    }

    public WatchManager getWatchManager() {
        return playerPresenter.getWatchManager();
    }

    @Nullable
    public PlayerController getPlayerControl() {
        return playerPresenter.getPlayerControl();
    }

    /** The presenter reports to this view while the host shows it. */
    public void attachPlayerView() {
        playerPresenter.attachView(this);
    }

    public void detachPlayerView() {
        playerPresenter.detachView();
    }

    /** Follows the timeshift state of the current playable from now on. */
    public void syncTimeshift() {
        getWatchManager().addListener(playerPresenter);
    }

    /** Drops a pending continuous recall: the PIN state goes back to its start. */
    public void resetContinuousRecall() {
        if (pinStateHolder != null) {
            pinStateHolder.reset();
        }
    }

    public void onPlaybackTypeChanged(PlayerController playerController) {
        playerPresenter.bindPlayerControl(playerController);
    }

    /** A new audio session started; the local player is told so its effects follow it. */
    public void onAudioSessionIdChanged(int audioSessionId) {
        playerPresenter.updateControls();
    }

    /** The presenter has stored the mode (it calls this); subclasses lay the video out in it. */
    @Override
    public void setFullScreenScaleMode(ScaleMode scaleMode) {
    }

    @Override
    public void onPlayerReleased() {
        playerPresenter.hideOverlay();
    }

    @Override
    public void onWatchError() {
        getWatchManager().resetTimeshift();
    }

    @Override
    public void onStateChanged(Settings timeshiftSettings) {
        playerPresenter.onPlayerSettingsChanged(timeshiftSettings);
    }

    protected void showSnackbar(int message, int length) {
        if (snackBarProvider != null) {
            snackBarProvider.showMessageResWithDuration(this, message, length);
        }
    }

    protected void showSnackbarText(String message, int length) {
        if (snackBarProvider != null) {
            snackBarProvider.showMessageTextWithDuration(this, message, length);
        }
    }

    protected void showMessage(int message) {
        if (snackBarProvider != null) {
            snackBarProvider.showMessageRes(this, message);
        }
    }

    protected abstract void setSnackBarProviderInstance(SnackBarProvider provider);

    @Nullable
    protected abstract Channel2 getCurrentChannel();

    protected abstract void dismissPlayer();

    protected abstract BasePlayerView2<?> getVideoControllerView();

    public abstract void bindPlayable(@NonNull PlayableStream playable);

    public abstract void handleWatchIntent(@NonNull WatchIntent watchIntent);

    public abstract void onTimeshiftStateChanged();

    public abstract void onPlaybackError(@NonNull PlayerUtils error);

    public abstract void showZapiError(ZapiException e);

    public abstract void updateStreamInfo();
}
