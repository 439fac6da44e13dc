/*
 * Returns the current wall-clock time in epoch milliseconds through an injectable instance.
 */
package app.platform

class Clock {
    fun now(): Long = System.currentTimeMillis()
}
