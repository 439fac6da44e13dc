package com.lanvonex.core.player

/**
 * Empty sealed class; subclasses must share its package and module.
 */
sealed class PlayerConstants
