package com.lanvonex.mobile.components.mediaplayer;

import android.view.KeyEvent;

import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.core.views.PlayerView;

/**
 * Player view operations used by the mobile controller: key dispatch, screen-on flag, system UI
 * modes and overlays.
 */
public interface PlayerControllerView extends PlayerView
{
    void hideControlsView();

    boolean dispatchKey(KeyEvent event);

    void allowScreenSleepFlag();

    void applyFullscreenMode();

    void enterImmersive();

    void hideCast();

    void onClose();

    void keepScreenAwake();

    void showAudio();

    void hideView();

    void showView();

    /**
     * Shows the controls of local playback on a TV device; phones and tablets have none.
     */
    void showTvControls();

    void showExpandedControls();

    void showCollapsedControls();

    void showStoppedState();

    void disableControls();

    void enableControls();

    void setAudioTrackIndex(int index);

    /**
     * Opens the page of the content with this watch id.
     */
    void openPage(String watchId, Tracking.TrackingObject trackingObject);
}
