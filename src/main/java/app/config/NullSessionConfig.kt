/*
 * An empty singleton subclass of TrackingHelper; everything it does is inherited.
 */
package app.config

object NullSessionConfig : TrackingHelper() {}
