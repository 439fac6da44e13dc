package com.lanvonex.core.views.live

import com.lanvonex.android.coremodule.util.SimpleTimer

/**
 * Presenter for a view that displays the status of a live program in the form of a progress bar
 * View behaviour is as follows:
 *    - if no LiveInterval or nonLiveProgress is set, the view is hidden
 *    - if the progress (nonLive or live) is set, the view shows it in the form of integer scaled to maxProgress
 *    - if progress is not active but liveInterval is set, then the view will continuously monitor
 *      the end of the live interval to start hiding as soon as reached.
 * In all non-hidden situations, the view is updated to match updateRateMs.
 */
class LiveProgressBarPresenter(simpleTimer: SimpleTimer) :
        AbstractLivePresenter<LiveProgressView>(simpleTimer) {

    /**
     * Zero until set, which makes every scaled progress 0.
     */
    var maxProgress: Int = 0

    /**
     * Sets the non live progress of this view in a scale between 0 and 1.
     *
     * When null, the next live state is used; otherwise setting a non-null value shows a
     * non-live progress
     */
    var nonLiveProgress: Float? = null
        set(value) {
            // Nulls pass; 0 and 1 are both accepted.
            if (value != null && (value < 0f || value > 1.0)) {
                throw IllegalStateException("Non live progress must be a value between 0 and 1")
            }
            field = value
        }

    private val nonLiveProgressScaled: Int
        get() {
            // -1 marks that no non-live progress is set; e.g. 0.25 with 1000 ticks gives 250.
            return nonLiveProgress?.let { (it * maxProgress).toInt() } ?: -1
        }

    override fun onLiveStateChanged(liveState: LiveState) {
        var progress = nonLiveProgressScaled

        // In case of ongoing live, set the progress
        if (progress == -1 && liveState == LiveState.IN_PROGRESS) {
            progress = computeLiveProgress()
        }

        if (progress != -1) {
            view?.setViewProgress(progress)
            view?.show()
        } else {
            // Hidden when there is neither a non-live progress nor an ongoing live interval.
            view?.hide()
        }
    }

    override fun onLiveProgressUpdate() {
        val progress = nonLiveProgressScaled
        if (progress != -1) {
            view?.setViewProgress(progress)
        } else {
            // Only reached in IN_PROGRESS, so the interval is set; e.g. 15 minutes into a
            // 60-minute interval with 1000 ticks gives 250.
            view?.setViewProgress(computeLiveProgress())
        }
    }

    private fun computeLiveProgress(): Int {
        // Without an interval, progress is 0.
        val startTimeMs = liveInterval?.startTimeMs?.toDouble() ?: return 0
        val endTimeMs = liveInterval?.endTimeMs?.toDouble() ?: return 0
        val currentTime: Double = currentTimeMs.toDouble()
        return ((currentTime - startTimeMs.toDouble()) * maxProgress / (endTimeMs - startTimeMs)).toInt()
    }
}
