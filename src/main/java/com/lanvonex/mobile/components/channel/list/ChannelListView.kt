/*
 * Screen contract for the channel list: empty, restricted and unavailable states, the grouped
 * channels, and a channel name.
 */
package com.lanvonex.mobile.components.channel.list

import app.channel.ChannelItemGroup

interface ChannelListViewContract {
    fun showEmptyState()
    fun showRestricted()
    fun showUnavailable()
    fun showChannelGroups(channelGroups: List<ChannelItemGroup>)
    fun showChannelName(name: String)
}
