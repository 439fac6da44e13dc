package com.lanvonex.playbacksdk.device

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display

/**
 * What the device tells about its display.
 */
class ControlMode(private val context: Context) {

    /**
     * True when the default display offers a mode of at least 3840x2160 (either orientation).
     */
    fun isUhdDisplay(): Boolean {
        val displayManager = context.applicationContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display = displayManager.getDisplay(Display.DEFAULT_DISPLAY) ?: return false
        return display.supportedModes.any { mode ->
            maxOf(mode.physicalWidth, mode.physicalHeight) >= 3840 && minOf(mode.physicalWidth, mode.physicalHeight) >= 2160
        }
    }
}
