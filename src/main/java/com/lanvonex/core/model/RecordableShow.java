package com.lanvonex.core.model;

/**
 * A show of a channel that can be recorded, alone or with its series.
 */
public interface RecordableShow extends DiscreteTimeShow {
    long getProgramId();

    String getCid();

    String getTitle();

    String getEpisodeTitle();

    String getImageToken();

    int getSeriesId();

    boolean isSeriesRecordingEligible();
}
