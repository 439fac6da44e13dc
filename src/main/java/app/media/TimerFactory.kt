/*
 * Creates a new java.util.Timer on each call; a daemon thread won't keep the JVM running.
 */
package app.media

import java.util.Timer

class TimerFactory {
    fun createTimer(isDaemonThread: Boolean): Timer {
        return Timer(isDaemonThread)
    }
}
