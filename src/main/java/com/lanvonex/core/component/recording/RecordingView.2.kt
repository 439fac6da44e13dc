package com.lanvonex.core.component.recording

import androidx.annotation.StringRes

/**
 * The screen side of recording actions: error codes, messages and the recording dialog.
 */
interface RecordingView {
    fun showErrorCode(errorCode: Int)

    fun showMessage(@StringRes messageResId: Int)

    fun dismissRecordingDialog()

    fun showRecordingDialog()
}
