/*
 * Episode click action that carries only the recording id to play.
 */
package com.lanvonex.core.component.hub.series

data class PlayRecording(val recordingId: Long) : EpisodeClickAction()
