package app.teaser.action

/**
 * An action the app knows but does not offer on this device; tapping does nothing.
 */
object IgnoredAction : CollectionAction()
