/*
 * Bounds of a live window in epoch milliseconds, compared against System.currentTimeMillis.
 */
package com.lanvonex.core.views.live

data class LiveInterval(
        val startTimeMs: Long,
        val endTimeMs: Long
)
