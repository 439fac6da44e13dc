package com.lanvonex.mobile.components.mediaplayer

/**
 * Action sent when the user starts seeking.
 */
class SeekStartAction : PlayerAction()
