/*
 * Result of recording a series: a synchronously added recording, if any, and an
 * asynchronous-additions flag.
 */
package com.lanvonex.core.component.recording

import com.lanvonex.core.model.RecordingInfo

data class RecordSeriesResult(val addedRecordingSync: RecordingInfo?, val addedRecordingsAsync: Boolean)
