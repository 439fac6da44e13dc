package com.lanvonex.core.model;

import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording;

/**
 * The program of a downloaded local recording, read from the metadata stored with it, so it needs
 * no guide and works offline.
 */
public class OfflineLocalRecordingInfo implements ProgramBaseInfo {
    private final OfflineLocalRecording offlineLocalRecording;

    public OfflineLocalRecordingInfo(OfflineLocalRecording offlineLocalRecording) {
        this.offlineLocalRecording = offlineLocalRecording;
    }

    @Override
    public long getProgramId() {
        return offlineLocalRecording.getProgramId();
    }

    @Override
    public String getCid() {
        return offlineLocalRecording.getCid();
    }

    @Override
    public String getTitle() {
        return offlineLocalRecording.getLpvrInfo().getTitle();
    }

    @Override
    public String getEpisodeTitle() {
        return offlineLocalRecording.getLpvrInfo().getEpisodeTitle();
    }

    @Override
    public String getImageToken() {
        return offlineLocalRecording.getLpvrInfo().getImageToken();
    }

    @Override
    public int getSeriesId() {
        return offlineLocalRecording.getLpvrInfo().getSeriesId();
    }

    /** A local recording is never scheduled as a series from here. */
    @Override
    public boolean isSeriesRecordingEligible() {
        return false;
    }

    @Override
    public long getStartInMillis() {
        return offlineLocalRecording.getLpvrInfo().getStartMs();
    }

    @Override
    public long getEndInMillis() {
        return offlineLocalRecording.getLpvrInfo().getEndMs();
    }
}
