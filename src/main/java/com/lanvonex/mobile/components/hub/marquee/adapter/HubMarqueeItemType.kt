package com.lanvonex.mobile.components.hub.marquee.adapter

/**
 * The kinds of marquee card; the adapter uses the ordinal as the view type.
 */
internal enum class HubMarqueeItemType {
    PROGRAM_INFO,
    EDITORIAL,
    VOD_MOVIE,
    VOD_SERIES,
    VOD_EPSIODE,
    EXTERNAL_APP,
    EXTERNAL_CONTENT,
    DEFAULT
}
