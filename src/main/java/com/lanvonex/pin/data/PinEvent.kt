package com.lanvonex.pin.data

import zapi.errors.PinError

/**
 * The outcome of a submitted PIN, shared with whoever shows or acts on it; NoError when accepted.
 */
data class PinEvent(val error: PinError)
