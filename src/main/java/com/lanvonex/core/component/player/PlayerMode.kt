/*
 * Base type for player modes, exposing whether seeking is allowed.
 */
package com.lanvonex.core.component.player

sealed class PlayerMode(
    private val seekable: Boolean,
    private val live: Boolean = false,
) {
    val isSeekable: Boolean
        get() = seekable
}
