package com.lanvonex.core.player.buffer

/**
 * The player's buffer history as kept across sessions; AppPreferences stores it as JSON.
 */
class BufferData
