package com.lanvonex.core.model

/**
 * What a recording bottom sheet shows in its header.
 */
abstract class BottomSheetData {
    abstract val channelLogo: String?
    abstract val title: String?
    abstract val episodeTitle: String?
}
