/*
 * Plain mutable holder for the player controls' state: ad playback, visibility, dragging,
 * buffering, where playback runs and the latest controls view state. Most fields have a simple
 * getter and setter with no validation, so callers must keep the values consistent with each
 * other. The field next has neither and is only read by toString.
 */
package com.lanvonex.core.views;

import com.lanvonex.core.component.player.PlayerControlsViewState;
import player.PlaybackSession;

public class BaseViewControllerState {
    private boolean adPlaying;
    private boolean showingOnlyTitle;
    private boolean showing;
    private boolean dragging;
    private PlaybackSession.PlaybackType playbackLocation;
    private CharSequence next;
    private boolean buffering;
    private PlayerControlsViewState playerControlsViewState;

    /**
     * Starts as local playback with no ad playing; the other boolean fields keep Java's default of
     * false.
     */
    public BaseViewControllerState() {
        adPlaying = false;
        setPlaybackLocation(PlaybackSession.PlaybackType.LOCAL);
    }

    public PlaybackSession.PlaybackType getPlaybackLocation() {
        return playbackLocation;
    }

    public boolean isAdPlaying() {
        return adPlaying;
    }

    public boolean isBuffering() {
        return buffering;
    }

    /** Whether the player is shrunk to a mini player; this app has none, so it stays false. */
    public boolean isMinimized() {
        return false;
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Calls equals on the LOCAL constant, so a null location set through setPlaybackLocation
     * yields false instead of throwing.
     */
    public boolean isLocal() {
        return PlaybackSession.PlaybackType.LOCAL.equals(playbackLocation);
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isShowingOnlyTitle() {
        return showingOnlyTitle;
    }

    public void setAdPlaying(boolean adPlaying) {
        this.adPlaying = adPlaying;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
    }

    public void setPlaybackLocation(PlaybackSession.PlaybackType playbackLocation) {
        this.playbackLocation = playbackLocation;
    }

    /**
     * Stored and printed by toString; the class has no getter for it.
     */
    public void setPlayerControlsViewState(PlayerControlsViewState playerControlsViewState) {
        this.playerControlsViewState = playerControlsViewState;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setShowingOnlyTitle(boolean showingOnlyTitle) {
        this.showingOnlyTitle = showingOnlyTitle;
    }

    public boolean isControlsHidden() {
        throw null;
    }

    public void setControlsHidden(boolean controlsHidden) {
        throw null;
    }

    /**
     * Lists every field, including next, which nothing here assigns, so it always prints as null.
     */
    @Override
    public String toString() {
        return "BaseViewControllerState{" +
                "isAdPlaying=" + adPlaying +
                ", showingOnlyTitle=" + showingOnlyTitle +
                ", showing=" + showing +
                ", dragging=" + dragging +
                ", playbackLocation=" + playbackLocation +
                ", next=" + next +
                ", isBuffering=" + buffering +
                ", playerControlsViewState=" + playerControlsViewState +
                '}';
    }
}
