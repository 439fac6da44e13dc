/*
 * Shows a text title and a donut progress bar, and ties its presenter to window attachment.
 * Attaching to the window attaches the presenter, and detaching detaches it. The presenter setter
 * swaps presenters live while the view is on screen. setViewState writes the text, maximum,
 * progress and visibility straight into the inflated binding.
 */
package com.lanvonex.core.component.recording.recordingnumber

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.ProgressDonutBinding

/**
 * View of the RecordingNumbers
 */

class RecordingNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle),
    RecordingNumberContract {

    private val binding = ProgressDonutBinding.inflate(LayoutInflater.from(getContext()), this, true)

    var recordingNumberViewPresenter: RecordingNumberPresenter? = null
        set(value) {
            // A different presenter assigned while attached detaches the old one first. Assigning
            // the same instance skips the detach but still calls attachView, and the presenter
            // disposes its earlier subscription itself.
            if (isAttachedToWindow && field !== value) {
                field?.detachView()
            }
            if (isAttachedToWindow && value != null) {
                value.attachView(this@RecordingNumberView)
            }
            // When not attached, the presenter is only stored, and onAttachedToWindow attaches it
            // later.
            field = value
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recordingNumberViewPresenter?.attachView(this@RecordingNumberView)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        recordingNumberViewPresenter?.detachView()
    }

    override fun setViewState(state: RecordingNumberViewState) {
        with(binding) {
            titleText.text = state.text
            donutProgress.apply {
                max = state.progressMax
                // Fractional progress is truncated. For example, 42.9 becomes 42.
                progress = state.progress.toInt()
                visibility = if (state.progressVisible) View.VISIBLE else View.GONE
            }
        }
    }
}
