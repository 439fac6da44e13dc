/*
 * Shows an undo snackbar for a recording and, when its action is clicked, sends a request for that
 * recording's id through the session repository and reports the outcome in a toast. The request
 * runs on the io scheduler and is observed on the main thread, so both toasts are made on the UI
 * thread.
 */
package com.lanvonex.core.provider

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.service.retrofit.SessionRepository
import app.config.PlayerMessages
import app.platform.StringProvider
import app.platform.ToastFactory
import schedulers.SchedulerProvider
import app.ui.SnackBarProvider

class CustomSnackBarProvider(
        activity: Activity,
        private val stringProvider: StringProvider,
        private val zapiClient: SessionRepository,
        private val toastProvider: ToastFactory
) : SnackBarProvider(activity, stringProvider) {

    @SuppressLint("CheckResult")
    fun showDeleteConfirmation(view: View, recordingInfo: RecordingInfo?) {
        // A null recording, or an id of zero or below, shows no snackbar, so no request can be
        // sent for it.
        if (recordingInfo != null && recordingInfo.id > 0) {
            val message = stringProvider.getString(PlayerMessages.undelete_recording_hint, recordingInfo.title)
            showUndo(view, message) { clickedView -> deleteRecording(recordingInfo, clickedView) }
        }
    }

    @SuppressLint("CheckResult")
    private fun deleteRecording(recordingInfo: RecordingInfo, containerView: View) {
        zapiClient.fetchRecordingInfo(recordingInfo.id)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe({
                    toastProvider.makeToast(stringProvider.getString(PlayerMessages.undelete_recording_success), 0)
                }, {
                    toastProvider.makeToast(stringProvider.getString(PlayerMessages.undelete_recording_failed), 0)
                })
    }
}
