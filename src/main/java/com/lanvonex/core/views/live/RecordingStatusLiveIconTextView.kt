/*
 * Text view that passes recording states to a registered listener and shows a state icon as a text
 * resource. Registering a listener attaches the assigned RecordingStatePresenter to this view, and
 * clearing it detaches that presenter. The presenter must therefore be assigned before
 * setRecordingStateListener, or nothing is attached.
 */
package com.lanvonex.core.views.live

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.lanvonex.core.component.recording.RecordingItemState

class RecordingStatusLiveIconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle), RecordingStatusLiveIconView {

    interface RecordingStateListener {
        fun onRecordingStateChanged(recordingViewState: RecordingItemState)
    }

    var recordingStatusLiveIconViewPresenter: RecordingStatePresenter? = null
        set(value) {
            field = value
            // Each newly assigned presenter gets a one-minute update rate.
            field?.updateRateMs = 60 * 1000
        }

    private var listener: RecordingStateListener? = null

    override fun setRecordingState(recordingViewState: RecordingItemState) {
        // States that arrive while no listener is registered are dropped.
        listener?.onRecordingStateChanged(recordingViewState)
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        // GONE, so the hidden view takes no layout space.
        visibility = View.GONE
    }

    fun setRecordingStateListener(listener: RecordingStateListener?) {
        this.listener = listener
        // Attaches on every call, even when listener is null.
        recordingStatusLiveIconViewPresenter?.attachView(this)
    }

    fun clearRecordingStateListener() {
        listener = null
        recordingStatusLiveIconViewPresenter?.detachView()
    }

    override fun setRecordingStateIconResId(resId: Int) {
        // resId is used as a string resource id.
        this.setText(resId)
    }
}
