package com.lanvonex.core.component.hub.teaser.collection

import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.HubSorting

/**
 * The order of a sorting for recordings sorted on the device; null when the app has no such order
 * for its parameter. The Comparator helpers used here need API 24.
 */
internal fun HubSorting.getComparator(sdkInt: Int): Comparator<OfflineLocalRecording>? {
    if (sdkInt < 24) return null
    return when (param) {
        HubSorting.SORT_NEWEST -> compareByDescending { it.scheduledStartMs }
        HubSorting.SORT_OLDEST -> compareBy { it.scheduledStartMs }
        HubSorting.SORT_TITLE -> compareBy { it.lpvrInfo.title }
        else -> null
    }
}
