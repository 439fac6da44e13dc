package com.lanvonex.core.component.hub.hubcontent

import android.os.Parcelable
import com.lanvonex.core.model.TeasableType
import kotlinx.parcelize.Parcelize

/**
 * A teaser collection opened as the content of a hub tab or a drill-down.
 */
@Parcelize
data class HubContent(
    val collectionId: String,
    val collectionType: TeasableType = TeasableType.EDITORIAL_TEASER_COLLECTION,
    val displayEmptyState: Boolean = false
) : Parcelable {
    /** The collection this content opens. */
    val id: String get() = collectionId
}
