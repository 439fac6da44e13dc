package com.lanvonex.mobile.models.cast;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A receiver message that carries the audio and subtitle tracks and the selected one of each.
 */
public interface MediaTracksResponse {

    @NonNull
    List<MediaTrackItem> getAudioTracks();

    String getSelectedAudioTrackId();

    String getSelectedSubtitleTrackId();

    @NonNull
    List<MediaTrackItem> getSubtitleTracks();
}
