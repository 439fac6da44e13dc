package app.platform

/**
 * Injected into the search screen next to its presenter, for the channel results it shows.
 */
class ChannelClickTracker
