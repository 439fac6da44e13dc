package com.lanvonex.core.provider

/**
 * The two seek steps the player controls use, in milliseconds.
 */
interface SeekSettings {

    val shortTimeoutMillis: Long

    val longTimeoutMillis: Long
}
