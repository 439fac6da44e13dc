package com.lanvonex.mobile.components.mediaplayer

/**
 * Action sent when the user stops seeking.
 *
 * @param position the seek bar position at the end of the seeking.
 */
class SeekStopAction(val position: Int) : PlayerAction()
