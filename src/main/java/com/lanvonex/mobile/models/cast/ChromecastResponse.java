/*
 * Gson model of a message from the Chromecast receiver: a type string plus optional error, track,
 * ad and volume data. The string constants are the known type values callers compare against
 * getType(), and isAutoplayForbidden combines type and error type into one check.
 */
package com.lanvonex.mobile.models.cast;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ChromecastResponse implements MediaTracksResponse {

    /**
     * Message types sent by the receiver, compared against getType() by callers.
     */
    public static final String ERROR_SCREEN = "error_occurred";
    public static final String SYSTEM_VOLUME_CHANGED = "system_volume_changed";
    public static final String ADS_STARTED = "ads_load";
    public static final String ADS_UPDATED = "ads_info_update";
    public static final String ADS_ENDED = "ads_stream_restore";

    public static final String SUBTITLE_TRACKS = "get_subtitle_track_infos";
    public static final String AUDIO_TRACKS = "get_audio_track_infos";
    /**
     * Value of errorType that marks a blocked autoplay.
     */
    private static final String KEY_ERROR_AUTOPLAY_FORBIDDEN = "autoplay_forbidden";

    @SerializedName("type")
    private final String type;

    @SerializedName("errorType")
    private final String errorType;

    @SerializedName("subtitles")
    private final List<MediaTrackItem> subtitleTracks;

    @SerializedName("audio_tracks")
    private final List<MediaTrackItem> audioTracks;

    @SerializedName("audio_track_id")
    private final String selectedAudioTrackId;

    @SerializedName("subtitle_id")
    private final String selectedSubtitleTrackId;

    /**
     * Not final, so it can be filled in after construction through setVolumeInfo.
     */
    @SerializedName("data")
    private ChromecastVolumeInfo volumeInfo;

    @SerializedName("cuePoints")
    private final List<Float> adCuePoints;

    public ChromecastResponse(String type, String errorType, List<MediaTrackItem> subtitleTracks, List<MediaTrackItem> audioTracks, String selectedAudioTrackId, String selectedSubtitleTrackId, List<Float> adCuePoints) {
        this.type = type;
        this.errorType = errorType;
        this.subtitleTracks = subtitleTracks != null ? subtitleTracks : Collections.<MediaTrackItem>emptyList();
        this.audioTracks = audioTracks != null ? audioTracks : Collections.<MediaTrackItem>emptyList();
        this.selectedAudioTrackId = selectedAudioTrackId;
        this.selectedSubtitleTrackId = selectedSubtitleTrackId;
        this.adCuePoints = adCuePoints != null ? adCuePoints : Collections.<Float>emptyList();
    }

    public List<Float> getAdCuePoints() {
        return adCuePoints;
    }

    @Override
    @NonNull
    public List<MediaTrackItem> getAudioTracks() {
        return audioTracks;
    }

    public String getErrorType() {
        return errorType;
    }

    @Override
    public String getSelectedAudioTrackId() {
        return selectedAudioTrackId;
    }

    @Override
    public String getSelectedSubtitleTrackId() {
        return selectedSubtitleTrackId;
    }

    @Override
    @NonNull
    public List<MediaTrackItem> getSubtitleTracks() {
        return subtitleTracks;
    }

    public String getType() {
        return type;
    }

    public ChromecastVolumeInfo getVolumeInfo() {
        return volumeInfo;
    }

    /**
     * Both fields must match. For example, type "error_occurred" with errorType
     * "autoplay_forbidden" gives true, and any other type gives false whatever the error type is.
     * A null type or errorType also gives false, because equals is called on the constant.
     */
    public boolean isAutoplayForbidden() {
        if (!ERROR_SCREEN.equals(getType())) {
            return false;
        }

        return KEY_ERROR_AUTOPLAY_FORBIDDEN.equals(getErrorType());
    }

    public void setVolumeInfo(ChromecastVolumeInfo volumeInfo) {
        this.volumeInfo = volumeInfo;
    }
}
