package com.lanvonex.core.tracking

/**
 * The tracking context configured for the tenant; value is its identifier.
 */
abstract class TrackingContext {
    abstract val value: String
}
