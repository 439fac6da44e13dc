package com.lanvonex.jalnenix

/**
 * The log tag of the cast feature.
 */
const val jalnenixLogTag = "Jalnenix"
