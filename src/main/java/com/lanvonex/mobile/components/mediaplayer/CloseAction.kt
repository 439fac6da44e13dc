package com.lanvonex.mobile.components.mediaplayer

/**
 * Action to signal that a "close" button click was executed.
 */
object CloseAction : PlayerAction()
