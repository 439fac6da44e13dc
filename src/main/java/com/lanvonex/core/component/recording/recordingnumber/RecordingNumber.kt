/*
 * Pairs an optional time quota with a recording-count quota for display.
 */
package com.lanvonex.core.component.recording.recordingnumber

data class RecordingNumber(val recordingDuration: RecordingDuration?, val recordingSize: RecordingSize)
