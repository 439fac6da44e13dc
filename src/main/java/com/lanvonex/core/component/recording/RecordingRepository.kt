/*
 * Looks up one recording by id by fetching the full list from the session repository and taking
 * the first match. If none matches, first throws NoSuchElementException and the Single fails with
 * it.
 */
package com.lanvonex.core.component.recording

import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.service.retrofit.SessionRepository
import io.reactivex.Single

@StabilityInferred(parameters = 0)
class RecordingRepository(
    private val zapiClientV2: SessionRepository
) {

    fun recordingById(id: Long): Single<RecordingInfo> =
        zapiClientV2.fetchRecordings().map { recordings ->
            recordings.first { recording -> recording.id == id }
        }
}
