/*
 * Keeps a live recording status icon in step with the current recording parameters and live
 * interval. A live state change, a progress tick or new parameters all rerun one refresh, which
 * asks the view state provider for a state and then shows or hides the icon on the attached view.
 */
package com.lanvonex.core.views.live

import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.component.recording.RecordingViewStateProvider
import recording.RecordingParams

/**
 * Updates the recording status icons by changes in the recording state and the [LiveState].
 */
@StabilityInferred(parameters = 0)
class RecordingStatePresenter(
    simpleTimer: SimpleTimer,
    private val recordingViewStateProvider: RecordingViewStateProvider,
) : AbstractLivePresenter<RecordingStatusLiveIconView>(simpleTimer) {

    /**
     * Starts as a default RecordingParams, so a refresh before setRecordingParams still has data
     * to pass.
     */
    private var recordingParams: RecordingParams = RecordingParams()

    private fun updateRecordingState() {
        // With no live interval, both start and end times are passed as -1, and catchup is always
        // passed as unavailable.
        val state = recordingViewStateProvider.forRecordingViewStateData(
            recordingViewStateData = recordingParams,
            startInMillis = liveInterval?.startTimeMs ?: -1,
            endInMillis = liveInterval?.endTimeMs ?: -1,
            isCatchupAvailable = false,
        )

        view?.setRecordingState(state)
        val status = state.status

        // A null status and NONE both hide the icon, so only a real status reaches the icon
        // setter.
        if (status == null || status == RecordingItemState.RecordingStatus.NONE) {
            view?.hide()
        } else {
            view?.setRecordingStateIconResId(status.icon)
            view?.show()
        }
    }

    override fun onLiveStateChanged(liveState: LiveState) = updateRecordingState()

    override fun onLiveProgressUpdate() = updateRecordingState()

    fun setRecordingParams(value: RecordingParams) {
        this.recordingParams = value
        updateRecordingState()
    }
}
