/*
 * Two video scaling modes, each carrying a lowercase string key.
 */
package com.lanvonex.core.views

enum class ScaleMode(val key: String) {
    FIT("fit"),
    FILL("fill")
}
