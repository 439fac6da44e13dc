package com.lanvonex.core.search

/**
 * The kinds of content one search covers.
 */
enum class SearchType {
    CHANNELS,
    PAST,
    LIVE,
    UPCOMING,
    RECORDINGS,
    VOD,
    EXTERNAL
}
