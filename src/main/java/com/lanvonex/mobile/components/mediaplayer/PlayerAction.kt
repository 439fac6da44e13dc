package com.lanvonex.mobile.components.mediaplayer

/**
 * Defines the actions that are emitted by the [PlayerControlView] after a user interaction.
 */
sealed class PlayerAction
