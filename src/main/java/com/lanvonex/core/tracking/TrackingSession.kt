package com.lanvonex.core.tracking

/**
 * The tracking session configured for the tenant; value is its URL.
 */
abstract class TrackingSession {
    abstract val value: String
}
