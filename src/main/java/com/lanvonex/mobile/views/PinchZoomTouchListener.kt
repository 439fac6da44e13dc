package com.lanvonex.mobile.views

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.annotation.VisibleForTesting

/**
 * Convenience class to handle all zoom related calculations out of the touch handler. A <code>OnTouchListener</code>
 * has to be used to propagate the touch events.
 * @param context The Context the <code>View</code> is currently running in
 * @param onScale triggered in the <code>onScale</code>-Method of the given <code>ScaleGestureDetector</code>.
 * @param onScaleEnded triggered in the <code>onScaleEnd</code>-Method of the given <code>ScaleGestureDetector</code>.
 */
class PinchZoomTouchListener(
    context: Context,
    private val onScale: (scale: Float) -> Unit,
    private val onScaleEnded: (ZoomLevel) -> Unit,
    private val consumesTouch: Boolean = false
) : View.OnTouchListener {

    /**
     * The detector reports gestures back through this listener, which keeps the running scale
     * between callbacks.
     */
    private val scaleListener = ScaleListener()
    private val scaleDetector = ScaleGestureDetector(context, scaleListener)

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Every event is forwarded so the detector can track pointers across the whole gesture.
        scaleDetector.onTouchEvent(event)
        // By default the event is not consumed, so other listeners on the view still see taps and
        // swipes.
        return consumesTouch
    }

    @VisibleForTesting
    internal inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        private var scale = 1f

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Multiplies each step's change, so factors 1.1 then 1.1 give 1.21.
            scale *= detector.scaleFactor
            onScale(scale)

            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // Each pinch starts from 1, so a reported scale is relative to the gesture, not
            // cumulative over gestures.
            scale = 1f
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            onScaleEnded(ZoomLevel.of(scale))
        }
    }
}
