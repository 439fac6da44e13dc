package com.lanvonex.core.model

import teaser.ProgramTeaser

/**
 * A bottom sheet for a program teaser; [trackingReferenceLabel] names the screen it was opened on.
 */
data class ProgramBottomSheetData(
    val programTeaser: ProgramTeaser,
    val trackingReferenceLabel: String
) : BottomSheetData() {
    override val channelLogo: String? get() = programTeaser.channelLogoUrl
    override val title: String? get() = programTeaser.title
    override val episodeTitle: String? get() = programTeaser.subtitle
}
