package com.lanvonex.core.component.player

/**
 * Contains the information to update the player controls for a given state.
 *
 * @param title the title used for the control, default is null
 */
class PlayerControlDefaultState(
    title: String? = null,
) : PlayerControlState(true, title = title)
