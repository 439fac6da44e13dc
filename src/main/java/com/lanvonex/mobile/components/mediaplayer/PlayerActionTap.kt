package com.lanvonex.mobile.components.mediaplayer

/**
 * Action sent when the player itself is tapped.
 */
object PlayerActionTap : PlayerAction()
