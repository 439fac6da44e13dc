package com.lanvonex.core.model

import teaser.EditorialPageTeaser

/**
 * A bottom sheet for an editorial page teaser; it has no channel.
 */
data class EditorialBottomSheetData(val editorialPageTeaser: EditorialPageTeaser) : BottomSheetData() {
    override val channelLogo: String? get() = null
    override val title: String? get() = editorialPageTeaser.title
    override val episodeTitle: String? get() = editorialPageTeaser.subtitle
}
