/*
 * Narrows offline local recordings by client-side filters applied one after another, so a
 * recording survives only if it passes every filter. Only the category-id attribute actually
 * removes anything.
 */
package com.lanvonex.core.component.hub.teaser.collection

import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.service.response.ClientSideFilter
import com.lanvonex.core.service.response.FilterAttribute

internal object RecordingFilter {

    fun applyFilters(
        recordings: List<OfflineLocalRecording>,
        filters: List<ClientSideFilter>?,
    ): List<OfflineLocalRecording> {
        var result = recordings
        // A null filter list returns the input unchanged; each filter then narrows the result of
        // the one before it.
        filters?.forEach { filter ->
            result = result.filter { recording -> matchesFilter(filter, recording) }
        }
        return result
    }

    private fun matchesFilter(
        filter: ClientSideFilter,
        recording: OfflineLocalRecording,
    ): Boolean {
        // Attributes other than CATEGORY_ID accept every recording.
        return when (filter.attribute) {
            FilterAttribute.CATEGORY_ID -> {
                val recordingCategoryIds = recording.lpvrInfo.categoryIds
                // Passes when any of the recording's category ids appears in the filter values;
                // for example, ids [3, 7] with values [7] pass. Empty ids or null values never
                // match.
                recordingCategoryIds.any { categoryId ->
                    val filterValues = (filter.values ?: emptyList()).map { it.toInt() }
                    categoryId in filterValues
                }
            }

            else -> true
        }
    }
}
