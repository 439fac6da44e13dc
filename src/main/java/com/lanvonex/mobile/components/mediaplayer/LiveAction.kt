package com.lanvonex.mobile.components.mediaplayer

/**
 * Action to signal that the "live" button was clicked.
 */
object LiveAction : PlayerAction()
