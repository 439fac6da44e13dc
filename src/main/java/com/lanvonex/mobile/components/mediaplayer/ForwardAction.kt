package com.lanvonex.mobile.components.mediaplayer

/**
 * Action to signal that a "forward" button click was executed.
 */
object ForwardAction : PlayerAction()
