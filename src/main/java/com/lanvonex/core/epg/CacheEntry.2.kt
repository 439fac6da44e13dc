package com.lanvonex.core.epg

/**
 * A cached time span; trimCacheBefore compares start and end against millisecond times.
 */
data class CacheEntry(
        val start: Long,
        val end: Long
)
