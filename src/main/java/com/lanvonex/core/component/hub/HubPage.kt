/*
 * Holds one hub page's content; every field but contentId has a default, so HubPage(id) is a page
 * with no title, no items and both flags false.
 */
package com.lanvonex.core.component.hub

import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.component.hub.item.HubItemViewState

@StabilityInferred(parameters = 0)
data class HubPage(
    val contentId: String,
    val title: String? = null,
    val hubItemViewStates: List<HubItemViewState> = emptyList(),
    val subNavigationPublicId: String? = null,
    val displayEmptyState: Boolean = false,
    val numberOfRecordingsEnabled: Boolean = false
)
