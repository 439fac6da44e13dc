package com.lanvonex.core.epg

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class CacheEntry(
    @y8.c_2("start") val start: Long,
    @y8.c_2("end") val end: Long,
)
