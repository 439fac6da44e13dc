package com.lanvonex.core.model;

/**
 * What the player and the lists show of a program: a TV show, a recording, a VOD movie or a
 * trailer.
 */
public interface ProgramBaseInfo extends RecordableShow {

    default long getDurationInMillis() {
        return getEndInMillis() - getStartInMillis();
    }

    /** A line shown under the title when there is no episode title; TV shows have none. */
    default String getSubtitle() {
        return null;
    }

    /** A logo of the content itself, used when there is no channel logo; TV shows have none. */
    default String getLogo() {
        return null;
    }
}
