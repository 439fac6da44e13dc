/*
 * Decides whether guide data is older than two hours by comparing the Clock's current time with
 * the last time markRefreshed was called. Both a new timer and reset() store 0 as that time.
 */
package com.lanvonex.mobile.components.guide;

import app.platform.Clock;

public class RefreshTimer {
    // Two hours.
    private static final long EXPIRY_MILLIS = 7200000L;
    private final Clock clock;
    private long lastRefreshTime;

    public RefreshTimer(Clock clock) {
        this.clock = clock;
    }

    public boolean isExpired() {
        // The comparison is strict. If the timer was marked at 1000, a now of 7201000 gives a
        // difference of 7200000, which is not expired, while 7201001 is expired.
        return clock.now() - lastRefreshTime > EXPIRY_MILLIS;
    }

    public void reset() {
        lastRefreshTime = 0;
    }

    public void markRefreshed() {
        lastRefreshTime = clock.now();
    }
}
