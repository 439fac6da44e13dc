/*
 * Playback action that needs only a recording id.
 */
package app.teaser.action

data class PlayRecording(val recordingId: Long) : CollectionAction()
