package com.lanvonex.core.player

/**
 * A recording could not be watched; cid is the channel it was recorded from.
 */
class RecordingCid(val cid: String) : PlayerUtils()
