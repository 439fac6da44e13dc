/*
 * Drives the cast notification handlers of ZVideoIntentReceiver directly, using stub wrappers for
 * the cast player and the watch manager. Each stub action appends a word to calls. The watching
 * and playing flags decide what the stubs report, so the test flips them between rounds and
 * compares the logged sequence of calls.
 */
package com.lanvonex.jalnenix;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import app.ui.callbacks.CastPlayerControlWrapper;
import app.ui.callbacks.CastWatchManagerWrapper;

import com.google.android.gms.cast.framework.Session;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the cast notification's buttons do to the cast player and the watch state. */
@RunWith(RobolectricTestRunner.class)
public class CastNotificationActionsTest {

    /**
     * The order of stub actions as they happened; it is cleared between rounds.
     */
    private final List<String> calls = new ArrayList<>();
    private boolean watching;
    private boolean playing;

    /**
     * The lifecycle methods are no-ops. The session is only passed to the handlers as an argument.
     */
    private final Session session = new Session(RuntimeEnvironment.getApplication(), "cast", "session") {
        @Override protected void end(boolean stopCasting) { }
        @Override protected void resume(Bundle routeInfoExtra) { }
        @Override protected void start(Bundle routeInfoExtra) { }
    };

    private ZVideoIntentReceiver receiver() {
        ZVideoIntentReceiver receiver = new ZVideoIntentReceiver();
        // The stubs are assigned straight to the receiver's fields. isAvailable always reports
        // true, so only the two flags vary.
        receiver.castPlayerControlWrapper = new CastPlayerControlWrapper() {
            @Override public void skipForward() { calls.add("forward"); }
            @Override public boolean isAvailable() { return true; }
            @Override public boolean isPlaybackInProgress() { return playing; }
            @Override public void skipBackward() { calls.add("rewind"); }
            @Override public boolean isPlaying() { return playing; }
            @Override public void togglePlayback() { calls.add("toggle"); }
        };
        receiver.castWatchManagerWrapper = new CastWatchManagerWrapper() {
            @Override public boolean isReady() { return watching; }
            @Override public void reset() { calls.add("reset"); }
        };
        return receiver;
    }

    @Test
    public void forwardOnlyWhileWatchingRewindAlwaysAndPausingResetsTheWatch() {
        ZVideoIntentReceiver receiver = receiver();

        // With watching and playing both false, forward is dropped, rewind goes through, and the
        // toggle runs without a reset.
        receiver.onReceiveActionForward(session, 0);
        receiver.onReceiveActionRewind(session, 0);
        receiver.onReceiveActionTogglePlayback(session);
        assertEquals(List.of("rewind", "toggle"), calls);

        calls.clear();
        watching = true;
        playing = true;
        // With both flags true, the toggle counts as pausing, so the watch reset comes before the
        // toggle.
        receiver.onReceiveActionForward(session, 0);
        receiver.onReceiveActionTogglePlayback(session);
        assertEquals(List.of("forward", "reset", "toggle"), calls);
    }
}
