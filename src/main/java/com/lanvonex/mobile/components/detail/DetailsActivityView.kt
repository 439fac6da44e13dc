package com.lanvonex.mobile.components.detail

import com.lanvonex.core.component.hub.series.SeriesActionListener
import com.lanvonex.core.model.watchintent.WatchIntentParams
import app.ui.base.BaseView
import alert.AlertCallbacks

/**
 * Callbacks the details fragments use to reach their host activity, including series actions and
 * alert dialogs.
 */
interface DetailsActivityView : AlertCallbacks, BaseView, SeriesActionListener {
    fun onDetailsShown()
    fun onWatchIntended(watchIntentParams: WatchIntentParams)

    /** The user asked for the live stream; the host may react before playback starts. */
    fun notifyWatchLive() {}
}
