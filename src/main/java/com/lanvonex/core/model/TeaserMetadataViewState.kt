package com.lanvonex.core.model

/**
 * The meta line of a teaser or a details page; what a caller does not know stays empty (-1 for
 * the year).
 */
data class TeaserMetadataViewState(
    val description: String,
    val formattedDuration: String = "",
    val year: Int = -1,
    val ageRating: String = "",
    val firstGenre: String = "",
    val booleanMetadata: String = "",
)
