/*
 * Immutable screen state: an orientation code and a tablet ad size flag.
 */
package com.lanvonex.core.component.hub

data class AdScreenViewState(
    val screenOrientation: Int = 0,
    val hasMinimumTabletAdSize: Boolean = false
)
