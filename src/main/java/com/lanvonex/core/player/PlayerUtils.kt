package com.lanvonex.core.player

/**
 * Empty sealed class, also used as PlayerView's latency report type.
 */
sealed class PlayerUtils
