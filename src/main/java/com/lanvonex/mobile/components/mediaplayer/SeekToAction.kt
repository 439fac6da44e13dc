package com.lanvonex.mobile.components.mediaplayer

/**
 * Action sent while the user moves the seek bar.
 *
 * @param position the current seek bar position while seeking.
 */
class SeekToAction(val position: Int) : PlayerAction()
