package com.lanvonex.core.lpvr.usage

import app.config.PlayerMessages
import app.config.StringIds
import app.platform.StringProvider
import cast.CastStateProvider
import com.google.common.base.Optional
import io.reactivex.Observable
import localrecording.LocalStorageDevice

/**
 * Usage of the attached local storage device, absent while no device is attached. The text reads
 * like "3 out of 10 hours"; a device with no minutes left reads as full.
 */
class LocalStorageUsageProvider(
    private val storageManager: CastStateProvider,
    private val stringProvider: StringProvider,
) {
    fun observeLocalStorageUsage(): Observable<Optional<LocalStorageUsage>> =
        storageManager.getCastState().map { device ->
            if (device.isPresent) Optional.of(device.get().toUsage()) else Optional.absent()
        }

    private fun LocalStorageDevice.toUsage(): LocalStorageUsage {
        val usedMinutes = (minutesMax - minutesLeft).coerceAtLeast(0)
        val text = if (minutesLeft <= 0) {
            stringProvider.getString(PlayerMessages.storageFull)
        } else {
            val maxHours = (minutesMax / 60).toInt()
            "${usedMinutes / 60} ${stringProvider.getString(PlayerMessages.outOf)} $maxHours " +
                stringProvider.getQuantityString(StringIds.hours, maxHours)
        }
        val usedPercentage = if (minutesMax > 0) usedMinutes * 100f / minutesMax else 100f
        return LocalStorageUsage(text, usedPercentage)
    }
}
