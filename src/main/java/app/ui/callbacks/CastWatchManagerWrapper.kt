/*
 * Interface for a cast watch manager: a readiness check and a reset.
 */
package app.ui.callbacks

interface CastWatchManagerWrapper {
    fun isReady(): Boolean

    fun reset()
}
