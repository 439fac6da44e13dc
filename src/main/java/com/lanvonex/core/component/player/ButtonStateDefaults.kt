package com.lanvonex.core.component.player

/**
 * The state of a control that is shown, enabled and interactive.
 */
object ButtonStateDefaults : PlayerControlState(true, true, true)
