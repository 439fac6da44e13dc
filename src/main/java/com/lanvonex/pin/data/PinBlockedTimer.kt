package com.lanvonex.pin.data

import com.lanvonex.android.coremodule.util.CountdownTimer

/**
 * Counts down the time the youth-protection PIN stays blocked; duration is the whole block, of
 * which the prompt shows the part still to run.
 */
class PinBlockedTimer : CountdownTimer() {
    var duration: Long = 0L
}
