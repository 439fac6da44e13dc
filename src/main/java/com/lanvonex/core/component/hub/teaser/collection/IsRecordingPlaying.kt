/*
 * Pairs one recording with whether it is currently playing.
 */
package com.lanvonex.core.component.hub.teaser.collection

import com.lanvonex.core.model.RecordingInfo

data class IsRecordingPlaying(val recordingInfo: RecordingInfo, val isPlaying: Boolean)
