/*
 * Callbacks for series recording changes: an updated count, a readable error, a refresh and
 * clearing.
 */
package com.lanvonex.core.component.recording

interface SeriesRecordingListener {
    fun onRecordingsUpdated(seriesRecordingCount: Int)

    fun onRecordingError(humanReadableError: String)

    fun onRecordingsRefreshed()

    fun onRecordingsCleared()
}
