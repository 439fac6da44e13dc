package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.RecordingInfoResponse;
import com.lanvonex.core.model.SeriesSummaryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's recordings playlist: the recordings, the channels only reachable through them, the
 * series recorded as a whole, and the minutes the playlist takes up.
 */
public class PlaylistResponse extends PlaylistDurationResponse {

    @SerializedName("recordings")
    private List<RecordingInfoResponse> recordings = new ArrayList<>();
    @SerializedName("channels")
    private List<Channel> channels = new ArrayList<>();
    @SerializedName("recorded_tv_series")
    private List<SeriesSummaryInfo> recordedTvSeries = new ArrayList<>();

    public List<RecordingInfoResponse> getRecordings() {
        return recordings;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public List<SeriesSummaryInfo> getRecordedTvSeries() {
        return recordedTvSeries;
    }
}
