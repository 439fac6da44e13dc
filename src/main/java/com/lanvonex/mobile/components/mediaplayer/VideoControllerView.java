/*
 * Callbacks and queries the mobile video controller uses on its optional second view: lifecycle
 * and playback notices, control view-states, ad markers, and channel and recording requests.
 */
package com.lanvonex.mobile.components.mediaplayer;

import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.views.AdCueRange;
import com.lanvonex.core.views.NormalizedAdCues;
import com.lanvonex.core.views.PauseAd;
import com.lanvonex.core.views.ViewProgress;

import factory.Channel2;

import java.util.List;

public interface VideoControllerView {

    void onChannelProgramLoaded();

    void setChannel(Channel2 channel);

    void onResumed();

    /**
     * Read while playing to pick the opposite control layout.
     */
    boolean isCollapsed();

    void onDismissed();

    void onPlaybackStopped();

    void onPlaybackError();

    void setProgressMarkers(NormalizedAdCues normalizedAdCues);

    void setSegmentMarkers(List<AdCueRange> list);

    void setPlaybackInfo(PlayerControlsViewState controllerState);

    void onPlaybackPrepared();

    void refreshState();

    /**
     * When true, the controller skips its full overlay refresh.
     */
    boolean isPlaybackStopped();

    boolean canGoBack();

    void onProgramDetailsLoaded();

    void onViewProgressChanged(ViewProgress viewProgress);

    void onPlaybackPaused();

    void startRecording(PauseAd pauseAd, String videoId, Long startTimeSec, Long endTimeSec, Long currentPosition);

    void onStopped();

    void onExitFullScreen();
}
