/*
 * Turns a recording response into a RecordSeriesResult that holds the converted recording (null
 * when there is none) and the series async flag.
 */
package com.lanvonex.core.component.recording

import com.lanvonex.core.service.response.RecordingResponse

internal object RecordingResultMapper : (RecordingResponse) -> RecordSeriesResult {
    override fun invoke(response: RecordingResponse): RecordSeriesResult {
        val recording = response.recording
        return RecordSeriesResult(recording?.toRecordingInfo(), response.series.seriesRecordedAsynchronously)
    }
}
