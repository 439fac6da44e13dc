package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.RecordingInfoResponse;

/**
 * Answer to adding a programme or a series to the playlist. The recording is absent when a series
 * recording adds its episodes later; series is only sent for series requests.
 */
public class RecordingResponse extends PlaylistDurationResponse {

    @SerializedName("recording")
    private RecordingInfoResponse recording;
    @SerializedName("series")
    private SeriesRecording series;

    public RecordingInfoResponse getRecording() {
        return recording;
    }

    public SeriesRecording getSeries() {
        return series;
    }

    public static class SeriesRecording {
        @SerializedName("id")
        private int id;
        @SerializedName("cid")
        private String cid;
        /**
         * True when the episodes are added to the playlist by the backend after the answer.
         */
        @SerializedName("async")
        private boolean seriesRecordedAsynchronously;

        public int getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        public boolean getSeriesRecordedAsynchronously() {
            return seriesRecordedAsynchronously;
        }
    }
}
