/*
 * Series and season ids for the PrisaNia trailer lookup.
 */
package com.lanvonex.core.model.watchintent.usecase

class GetTrailerPrisaNiaWatchIntentParams(
    val seriesId: String,
    val seasonId: String,
    val startPositionAfterPadding: Long,
    val isCastConnect: Boolean,
)
