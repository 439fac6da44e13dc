/*
 * Contract for the channel list presenter: attaching and detaching the view, start and stop, a
 * display mode, and handlers for channel, info and program clicks.
 */
package com.lanvonex.mobile.components.channel.list

import com.lanvonex.core.model.ProgramInfo
import factory.Channel2

interface ChannelListPresenter {
    fun setMode(mode: Int)
    fun attachView(view: ChannelListViewContract)
    fun detachView()
    fun start()
    fun stop()
    var listener: BaseChannelListFragment.ChannelListListener?
    var channelData: Channel2?
    fun onChannelClicked(channelData: Channel2): Boolean
    fun onInfoClicked()
    fun onProgramClicked(programInfo: ProgramInfo)
}
