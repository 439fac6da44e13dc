/*
 * Identifies the series to load and whether only recordings are wanted.
 */
package com.lanvonex.core.component.hub.series

data class SeriesPage(
    val seriesId: Int,
    val cid: String,
    val recordingsOnly: Boolean,
)
