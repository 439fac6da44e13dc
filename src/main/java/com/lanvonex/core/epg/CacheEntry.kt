/*
 * Pairs start and end Long values, mapped by Gson to the JSON keys "start" and "end".
 */
package com.lanvonex.core.epg

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class CacheEntry(
    @com.google.gson.annotations.SerializedName("start") val start: Long,
    @com.google.gson.annotations.SerializedName("end") val end: Long,
)
