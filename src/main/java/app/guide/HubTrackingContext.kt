package app.guide

/**
 * The section a hub is tracked under, for the hubs that report one.
 */
enum class HubTrackingContext {
    RECORDINGS
}
