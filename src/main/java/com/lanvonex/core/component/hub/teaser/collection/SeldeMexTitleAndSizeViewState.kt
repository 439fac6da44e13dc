/*
 * A collection's title, id, optional page id and teaser count.
 */
package com.lanvonex.core.component.hub.teaser.collection

data class SeldeMexTitleAndSizeViewState(
    val title: String,
    val seldeMexId: String,
    val pageId: String?,
    val size: Int
)
