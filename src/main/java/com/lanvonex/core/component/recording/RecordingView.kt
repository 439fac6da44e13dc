package com.lanvonex.core.component.recording

import androidx.annotation.StringRes
import com.lanvonex.core.model.RecordingInfo

/**
 * Callbacks the recording flow uses to show dialogs, progress and outcomes; the listener arguments
 * run when the user confirms.
 *
 * The screen side of recording actions: error codes, messages and the recording dialog.
 */
interface RecordingView {
    fun showErrorCode(errorCode: Int)

    fun dismissRecordingDialog()

    fun showRecordingDialog()

    fun showRecordingDialog(which: Int)

    fun showRecordingScheduled()

    fun showRecordingCancelled()

    fun showDeleteConfirmation(listener: () -> Unit)

    fun showSeriesRecordingScheduled()

    fun showSeriesRecordingCancelled()

    fun showRecordingFailed()

    fun showSeriesRecordingFailed()

    fun showRecordingDeleted()

    fun showRecordingDeleteFailed()

    fun showProgress()

    fun hideProgress()

    fun showNetworkError()

    fun showRecordingDetails(recordingInfo: RecordingInfo)

    fun dismiss()

    fun showLoginRequired()

    fun showErrorDialog(
        title: String,
        message: String,
    )

    fun showInfoDialog(
        title: String,
        message: String,
    )

    fun showCancelSeriesDialog(
        recordingTitle: String,
        seriesTitle: String,
        programTitle: String,
    )

    fun showCancelEpisodeDialog(
        recordingTitle: String,
        seriesTitle: String,
        count: Int,
    )

    fun showConfirmationDialog(
        messageRes: Int,
        programTitle: String,
        listener: () -> Unit,
    )

    fun showMessage(@StringRes messageId: Int)

    fun showMessageText(message: String)
}
