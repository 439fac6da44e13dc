package com.lanvonex.mobile.components.mediaplayer

/**
 * Action sent by the skip-ads button.
 */
object NoneAction : PlayerAction()
