package com.lanvonex.mobile.components.mediaplayer

/**
 * Action to signal that the volume button was clicked.
 */
object VolumeAction : PlayerAction()
