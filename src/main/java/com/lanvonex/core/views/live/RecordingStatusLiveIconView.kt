/*
 * View contract for a recording status display: receive a state, toggle visibility and set an icon
 * text resource.
 */
package com.lanvonex.core.views.live

import com.lanvonex.core.component.recording.RecordingItemState

interface RecordingStatusLiveIconView {

    fun setRecordingState(recordingViewState: RecordingItemState)

    fun show()

    fun hide()

    fun setRecordingStateIconResId(resId: Int)
}
