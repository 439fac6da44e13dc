/*
 * Filters, sorts and pages offline recordings on the device, then returns the server response with
 * its teasers and total replaced. Recordings pass through RecordingFilter with the response's
 * client-side filters. They are sorted by the comparator of the sorting named as current, if one
 * matches. The requested page is then mapped to teasers.
 */
package com.lanvonex.core.component.hub.teaser.collection

import android.os.Build
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.service.response.SeldeMexResponse
import kotlin.math.min

internal class ClientSideFilterSorter(
    private val response: SeldeMexResponse,
    private val page: Int,
    private val perPage: Int,
    private val repository: SeldeMexRepository,
) : (List<OfflineLocalRecording>) -> SeldeMexResponse {
    override fun invoke(list: List<OfflineLocalRecording>): SeldeMexResponse {
        // The !! relies on the caller checking that clientSideFilters is not null.
        val filters = response.clientSideFilters!!.filters
        val hubSort = response.currentSorting?.let { currentSort ->
            response.sortings.firstOrNull { it.param == currentSort }
        }

        val filtered = RecordingFilter.applyFilters(list, filters)
            .let { // sort locally
                if (hubSort == null) {
                    it
                } else {
                    val comparator = hubSort.getComparator(Build.VERSION.SDK_INT)
                    comparator?.let(it::sortedWith) ?: it
                }
            }

        // With perPage 10 and 25 items, page 2 takes items 20 up to 25, while page 3 starts at 30
        // and gets an empty list.
        val subList =
            if (page * perPage < filtered.size) {
                filtered
                    .map(repository.localRecordingTeaserFactory::toTeaser)
                    .subList(page * perPage, min(page * perPage + perPage, filtered.size))
            } else {
                emptyList()
            }

        return response.copy(teasers = subList, teaserTotal = filtered.size)
    }
}
