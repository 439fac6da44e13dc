package com.lanvonex.core.component.player

/**
 * Progress mode of replays and recordings: always seekable; adMarkers tells whether the content is
 * eligible for ad markers.
 */
class MuteControlState(val adMarkers: Boolean) : PlayerMode(true)
