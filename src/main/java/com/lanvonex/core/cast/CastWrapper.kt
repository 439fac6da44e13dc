package com.lanvonex.core.cast

import com.lanvonex.jalnenix.CastCoordinator

/**
 * What the player asks about casting: whether playback runs on a cast device, and whether a cast
 * device is selected at all (the watch request then asks for a cast stream too).
 */
class CastWrapper(private val castCoordinator: CastCoordinator) {

    fun isCasting(): Boolean = castCoordinator.isCasting

    fun castState(): Boolean = castCoordinator.shouldShowCast
}
