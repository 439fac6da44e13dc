/*
 * Holds the mobile overlay's flags on top of the base state: controls hidden, input enabled,
 * loading, locked, caption, recording-button visibility and image URL. It also keeps two pixel
 * sizes read from dimension resources at construction. The controller reads and writes these
 * flags, and the same instance is passed to its base presenter.
 */
package com.lanvonex.mobile.components.mediaplayer;

import android.content.Context;
import android.view.View;

import com.lanvonex.core.views.BaseViewControllerState;

import app.config.DimenIds;

public class VideoControllerState extends BaseViewControllerState {
    private final int captionMarginPx;
    private final int captionPaddingPx;

    private boolean controlsEnabled;
    private boolean loading;
    private boolean locked;
    private boolean inputEnabled;

    private CharSequence caption;
    /**
     * Starts as GONE, so the recording button is hidden until setRecordingVisibility stores
     * another value.
     */
    private int recordingButtonVisibility = View.GONE;
    private String imageUrl;

    public VideoControllerState(Context context) {
        captionMarginPx = context.getResources().getDimensionPixelSize(DimenIds.dimenR);
        captionPaddingPx = context.getResources().getDimensionPixelSize(DimenIds.dimenS);
    }

    @Override
    public boolean isControlsHidden() {
        // Backed by the controlsEnabled field; setControlsEnabled writes a different field.
        return controlsEnabled;
    }

    @Override
    public void setControlsHidden(boolean controllerState) {
        this.controlsEnabled = controllerState;
    }

    /**
     * Whether the controls take input. Kept apart from isControlsHidden: enabled controls still show.
     */
    public void setControlsEnabled(boolean enabled) {
        this.inputEnabled = enabled;
    }

    /**
     * The program of a newly selected channel is being loaded.
     */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * The controls are locked (e.g. behind the youth PIN) and act on no input.
     */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public CharSequence getCaption() {
        return caption;
    }

    public int getRecordingButtonVisibility() {
        return recordingButtonVisibility;
    }

    public void setCaption(CharSequence caption) {
        this.caption = caption;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRecordingVisibility(int recordingButtonVisibility) {
        this.recordingButtonVisibility = recordingButtonVisibility;
    }
}
