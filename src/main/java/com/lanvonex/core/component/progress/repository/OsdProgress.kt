/*
 * Wraps progress as a fraction from 0 to 1. It can only be built through `of`, which takes an
 * integer in thousandths.
 */
package com.lanvonex.core.component.progress.repository

import common.Logger

class OsdProgress private constructor(private val value: Float) {

    companion object {
        fun of(value: Int): OsdProgress {
            // Out-of-range values are clamped and logged, e.g. 1500 gives 1.0f, -5 gives 0f and
            // 250 gives 0.25f.
            val checkedValue = if (value < 0 || value >= 1001) clamp(value) else value
            return OsdProgress(checkedValue / 1000f)
        }

        private fun clamp(value: Int): Int {
            Logger.d("OsdProgress", "OsdProgress was out of expected range: $value")
            return when {
                value < 0 -> 0
                value > 1000 -> 1000
                else -> value
            }
        }
    }
}
