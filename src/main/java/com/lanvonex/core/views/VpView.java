/*
 * Video surface layout for the player: it inflates its layout, binds the surface, subtitle, ad
 * container, loading indicator and three info text views, and gets its device identifier and
 * StreamInfoOverlayPresenter through the application component. The player reaches it through the
 * PlayerView methods for the surface, subtitle output, ad container and streaming listener.
 * Stream, bandwidth and format events go on to the presenter, which draws the overlay back through
 * the InfoView setters. Subtitles follow the system caption settings, and a
 * CaptioningChangeListener stays registered while the view exists and is attached.
 */
package com.lanvonex.core.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.SubtitleView;

import app.config.App;
import app.config.LayoutIds;
import app.config.ViewIds;
import captions.CaptionsListener;
import common.Logger;
import player.PlayerController;
import player.PlayerView;
import player.StreamingEventListener;

import com.lanvonex.core.component.player.StreamInfoOverlayPresenter;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.player.PlaybackFormatListener;

import java.util.List;

public class VpView extends RelativeLayout implements PlayerView, CaptionsListener, StreamingEventListener,
        StreamInfoOverlayPresenter.InfoView {

    private static final String TAG = VpView.class.getSimpleName();

    FrameLayout adContainer;
    DeviceIdentifier deviceIdentifier;
    StreamInfoOverlayPresenter presenter;
    /**
     * Non-null exactly while registered with captioningManager, so attach and detach use it as the
     * registration flag.
     */
    private CaptioningManager.CaptioningChangeListener captioningListener;
    private CaptioningManager captioningManager;

    TextView topLeftText;
    TextView topRightText;
    SurfaceView surfaceView;
    TextView bottomRightText;
    SubtitleView subtitleView;
    View loadingView;

    public VpView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    private void registerCaptioningListener() {
        // Looked up on every registration, so the field is set before unregisterCaptioningListener
        // needs it.
        captioningManager = (CaptioningManager) getContext()
                .getSystemService(Context.CAPTIONING_SERVICE);
        // Keeps an existing listener object rather than building a second one; it is added to the
        // manager either way.
        if (captioningListener == null) {
            captioningListener = new CaptioningManager.CaptioningChangeListener() {
                @Override
                public void onFontScaleChanged(float fontScale) {
                    super.onFontScaleChanged(fontScale);
                    // Re-reads the user's caption font scale, so subtitle size follows system
                    // changes made while the view is alive.
                    subtitleView.setUserDefaultTextSize();
                }

                @Override
                public void onUserStyleChanged(@NonNull CaptioningManager.CaptionStyle userStyle) {
                    super.onUserStyleChanged(userStyle);
                    subtitleView.setUserDefaultStyle();
                }
            };
        }
        captioningManager.addCaptioningChangeListener(captioningListener);
    }

    private void initView() {
        // Layout editors have no application component or injected fields, so the view stays empty
        // there; the attach and detach hooks make the same check.
        if (isInEditMode()) {
            return;
        }
        Logger.d(TAG, "init()");
        inflate(getContext(), LayoutIds.vpView, this);
        bindViews();
        ((App) getContext().getApplicationContext()).getApplicationComponent().inject(this);
        subtitleView.setUserDefaultStyle();
        subtitleView.setUserDefaultTextSize();
        ((AspectRatioFrameLayout) findViewById(ViewIds.aspectRatioLayout)).setAspectRatio((float)16 / 9);
        configureSubtitleView();
    }

    private boolean isAndroidBigscreen() {
        return DeviceIdentifier.Type.ANDROID_BIGSCREEN.equals(deviceIdentifier.getType());
    }

    private void unregisterCaptioningListener() {
        if (captioningListener != null) {
            captioningManager.removeCaptioningChangeListener(captioningListener);
            captioningListener = null;
        }
    }

    private void configureSubtitleView() {
        // Embedded font sizes and styles are ignored, so cues use only the user's caption settings
        // applied below.
        subtitleView.setApplyEmbeddedFontSizes(false);
        subtitleView.setApplyEmbeddedStyles(false);
        subtitleView.setUserDefaultTextSize();
        subtitleView.setUserDefaultStyle();
        registerCaptioningListener();
    }

    private void bindViews() {
        adContainer = findViewById(ViewIds.adContainer);
        topLeftText = findViewById(ViewIds.topLeftText);
        topRightText = findViewById(ViewIds.topRightText);
        bottomRightText = findViewById(ViewIds.bottomRightText);
        subtitleView = findViewById(ViewIds.subtitleView);
        surfaceView = findViewById(ViewIds.surfaceView);
        loadingView = findViewById(ViewIds.loadingView);
    }

    @Override
    public void onStreamStarted() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onStreamStopped() {
        bottomRightText.setText("Requesting ads");
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBandwidthSamples(List<Float> bitrateSamples) {
        // The view does nothing with the samples itself; only the presenter receives them.
        presenter.onSpeedsChanged(bitrateSamples);
    }

    @Override
    public ViewGroup getAdViewGroup() {
        return adContainer;
    }

    @Override
    public StreamingEventListener getStreamingListener() {
        return this;
    }

    @Override
    public Surface getSurface() {
        // Returns null; the output is exposed as a SurfaceView through getSurfaceView.
        return null;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public SubtitleView getTextOutput() {
        return subtitleView;
    }

    @Override
    public PlaybackFormatListener getVideoFormatDebugOutput() {
        // The presenter serves as the format listener, so video format reports reach the same
        // object that draws the overlay.
        return presenter;
    }

    @Override
    public void onStreamBuffering() {
    }

    @Override
    public void onStreamReady() {
        presenter.clearTopLeftText();

        // Needs deviceIdentifier to be injected; the ad container is made clickable only on
        // big-screen devices and is left unchanged elsewhere.
        if (isAndroidBigscreen()) {
            adContainer.setClickable(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        presenter.attachView(this);
        // The constructor already registered the listener, so the first attach skips this; after a
        // detach has cleared it, the next attach registers again.
        if (captioningListener == null) {
            registerCaptioningListener();
        }
    }

    @Override
    public void onContentComplete() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isInEditMode()) {
            return;
        }
        presenter.detachView();
        // Removing the captioning listener here matches its registration during construction or attach.
        unregisterCaptioningListener();
    }

    @Override
    public void onStreamError() {
    }

    public void setBottomRightText(CharSequence text) {
        bottomRightText.setText(text);
    }

    @Override
    public void setInfoViewsVisible(boolean visible) {
        // GONE rather than INVISIBLE, so hidden text views take no space in the layout.
        topLeftText.setVisibility(visible ? VISIBLE : GONE);
        topRightText.setVisibility(visible ? VISIBLE : GONE);
        bottomRightText.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setTopLeftText(CharSequence text) {
        topLeftText.setText(text);
    }

    @Override
    public void setTopRightText(CharSequence text) {
        topRightText.setText(text);
    }

    @Override
    public void onPlaybackTypeChanged(PlayerController playerControl) {
        // Rebinds the presenter to the controller now in charge whenever the playback type
        // changes.
        presenter.bindPlayerControl(playerControl);
    }
}
