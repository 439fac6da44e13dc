package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to a batch removal: the ids that were removed and the playlist minutes left.
 */
public class RecordingsBatchRemovalResponse extends PlaylistDurationResponse {

    @SerializedName("recording_ids")
    private List<Long> recordingIds = new ArrayList<>();

    public List<Long> getRecordingIds() {
        return recordingIds;
    }
}
