/*
 * Pairs a season number with the display name built for it.
 */
package com.lanvonex.core.component.hub.series

data class SeasonViewState(
    val seasonNo: Int,
    val seasonName: String,
)
