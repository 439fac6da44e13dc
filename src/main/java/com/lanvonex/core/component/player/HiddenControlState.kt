package com.lanvonex.core.component.player

/**
 * The state of a control that is not shown (and so neither enabled nor interactive).
 */
object HiddenControlState : PlayerControlState(false)
