package com.lanvonex.core.player.buffer

/**
 * The player's buffer history as kept across sessions; AppPreferences stores it as JSON.
 * [rebuffers] holds, by buffer type name, how often playback stalled in the last session of that
 * type.
 */
class BufferData(val rebuffers: MutableMap<String, Int> = mutableMapOf())
