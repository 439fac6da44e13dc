package com.lanvonex.core.component.recording

import androidx.annotation.StringRes
import app.config.PlayerMessages
import com.lanvonex.core.model.RecordingInfo

/**
 * Callbacks the recording flow uses to show dialogs, progress and outcomes; the listener arguments
 * run when the user confirms. A screen that only has the recording dialog and messages gets the
 * outcomes as those messages.
 *
 * The screen side of recording actions: error codes, messages and the recording dialog.
 */
interface RecordingView {
    fun showErrorCode(errorCode: Int)

    fun dismissRecordingDialog()

    fun showRecordingDialog()

    fun showRecordingDialog(which: Int) = showRecordingDialog()

    fun showRecordingScheduled() = showMessage(PlayerMessages.recordingScheduled)

    fun showRecordingCancelled() = showMessage(PlayerMessages.recordingCancelled)

    fun showDeleteConfirmation(listener: () -> Unit)

    fun showSeriesRecordingScheduled() = showMessage(PlayerMessages.recordingScheduled)

    fun showSeriesRecordingCancelled() = showMessage(PlayerMessages.recordingCancelled)

    fun showRecordingFailed() = showMessage(PlayerMessages.recordingFailed)

    fun showSeriesRecordingFailed() = showMessage(PlayerMessages.recordingFailed)

    fun showRecordingDeleted() = showMessage(PlayerMessages.recordingDeleted)

    fun showRecordingDeleteFailed() = showMessage(PlayerMessages.recordingError)

    fun showProgress() = showRecordingDialog()

    fun hideProgress() = dismissRecordingDialog()

    fun showNetworkError() = showMessage(PlayerMessages.noConnectionError)

    fun showRecordingDetails(recordingInfo: RecordingInfo) = showMessageText(recordingInfo.title)

    fun dismiss() = dismissRecordingDialog()

    fun showLoginRequired() = showMessage(PlayerMessages.login_hint)

    fun showErrorDialog(
        title: String,
        message: String,
    ) = showMessageText(message)

    fun showInfoDialog(
        title: String,
        message: String,
    ) = showMessageText(message)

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
