package com.lanvonex.core.model

/**
 * The bottom sheet of the program playing in the player; [infoVisibility] shows its info button.
 */
data class BaseProgramBottomSheet(
    val title: String?,
    val episodeTitle: String?,
    val channelLogo: String?,
    val infoVisibility: Boolean,
    val trackingReferenceLabel: String?
)
