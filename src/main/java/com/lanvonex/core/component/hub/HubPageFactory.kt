/*
 * Turns a PageResponse into a Single that emits a HubPage: item view states come from
 * HubViewStateFactory inside a coroutine, and map adds the response's id, title, sub-navigation id
 * and flags.
 */
package com.lanvonex.core.component.hub

import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.service.response.PageResponse
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

@StabilityInferred(parameters = 0)
class HubPageFactory(
    private val hubViewStateFactory: HubViewStateFactory
) {
    fun create(pageResponse: PageResponse): Single<HubPage> {
        // rxSingle runs nothing until subscribed, and an exception thrown in the block reaches
        // subscribers as onError.
        return rxSingle {
            hubViewStateFactory.createHubViewState(pageResponse)
        }
            .map { hubItemViewStates ->
                HubPage(
                    contentId = pageResponse.publicId,
                    title = pageResponse.title,
                    hubItemViewStates = hubItemViewStates,
                    subNavigationPublicId = pageResponse.subNavigationPublicId,
                    displayEmptyState = pageResponse.displayEmptyRecordings,
                    numberOfRecordingsEnabled = pageResponse.isNumberOfRecordingsEnabled
                )
            }
    }
}
