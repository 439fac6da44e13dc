package com.lanvonex.core.component.player

/**
 * Progress mode of a timeshifted live stream; seekable while timeshift is allowed.
 */
class TimeshiftControlState(seekable: Boolean) : PlayerMode(seekable, live = true)
