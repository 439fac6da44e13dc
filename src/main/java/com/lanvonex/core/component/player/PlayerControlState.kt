package com.lanvonex.core.component.player

/**
 * Contains the information to update the player controls for a given state.
 *
 * @param visible defines if the control is visible
 * @param enabled is set if the control is enabled, default is false
 * @param interactive is set if the control is allowed to interact, default is false
 * @param title the control title, default is null
 */
sealed class PlayerControlState(
    private val visible: Boolean,
    private val enabled: Boolean = false,
    private val interactive: Boolean = false,
    val title: String? = null,
) {
    val isEnabled: Boolean
        get() = enabled

    val isVisible: Boolean
        get() = visible
}
