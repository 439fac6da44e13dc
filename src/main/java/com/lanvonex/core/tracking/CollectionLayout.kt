package com.lanvonex.core.tracking

/**
 * How a hub collection is laid out; [trackingName] is the segment the tracking ids carry.
 */
enum class CollectionLayout(val trackingName: String) {
    GRID("grid"),
    CAROUSEL("carousel"),
    MARQUEE("marquee")
}
