/*
 * Declares the operations a host implements to drive a recording button: its text, icon font,
 * visibility, activated state and a reset to its initial look.
 */
package com.lanvonex.core.component.recording

import androidx.annotation.StringRes

interface RecordingControls {
    fun setRecordingButtonText(@StringRes textId: Int)

    fun setRecordingButtonVisibility(visibility: Int)

    fun setRecordingButtonIconFont(@StringRes iconRes: Int)

    fun resetRecordingButton()

    fun setRecordingButtonActivated(activated: Boolean)
}
