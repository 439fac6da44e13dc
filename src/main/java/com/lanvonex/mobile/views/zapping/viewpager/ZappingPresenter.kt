/*
 * Turns pager events into channel changes. It maps a settled page back to a list index, updates
 * the adapter's current index and the selector's current stream, and asks the adapter to rebind.
 * The list is read live from the selector on every access, so it follows selection changes. A
 * settled swipe takes effect only through a 250 ms timer, which records the channel, notifies the
 * callback and tunes to it. updateChannel compares against that recorded channel to skip a
 * redundant rebind.
 */
package com.lanvonex.mobile.views.zapping.viewpager

import androidx.compose.runtime.internal.StabilityInferred
import factory.Channel2 as ChannelData
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.mobile.views.zapping.StreamSelector
import zapping.datasources.ZappingList

@StabilityInferred(parameters = 0)
class ZappingPresenter(private val adapter: ZappingPagerAdapter, private val selector: StreamSelector, private val simpleTimer: SimpleTimer) : ZappingViewPager.ChannelPagerListener {
    /**
     * Set only inside the swipe timer, so it holds the last channel reached by swiping.
     */
    private var currentChannel: ChannelData? = null
    private val dataSource: ZappingList
        get() = selector.selection

    private var animateSwipe = true
    
    var callback: Callback? = null

    override fun onChannelSelected(channelData: ChannelData) {
        tuneTo(channelData)
    }

    override fun onRefreshed() {
        refreshAdapter()
        selector.refreshSelection()
    }

    override fun onPageChanged(position: Int, swipeDirection: SwipeDirection) {
        val dataSource = dataSource
        val count = dataSource.count()
        // Page 1 is the current channel; wrap around the channel list at both ends.
        val index = adapter.getCurrentIndex() + position - 1
        // With 10 channels and current index 0, page 0 gives -1, which wraps to 9.
        val endIndex = if (index < 0) {
            index + count
        } else if (index >= count) {
            index - count
        } else {
            index
        }

        if (animateSwipe) {
            // A null channel schedules nothing.
            dataSource.getChannel(endIndex)?.let { channel ->
                simpleTimer.start(250L) {
                    currentChannel = channel
                    callback?.onChannelSwiped(channel, swipeDirection)
                    tuneTo(channel)
                }
            }
        }
    }

    override fun onScrollStarted() {
        // Publishes the stream at the adapter's current index to the selector before the pager is
        // reset.
        selector.currentStream = dataSource.getItem(adapter.getCurrentIndex())
    }

    override fun onSlideCommitted(offset: Int) {
        // slideToEdge passes -1 or 1, and setCurrentIndex wraps the result, so stepping back from
        // 0 lands on the last item.
        adapter.setCurrentIndex(adapter.getCurrentIndex() + offset)
        selector.currentStream = dataSource.getItem(adapter.getCurrentIndex())
        refreshAdapter()
    }

    override fun onIdle() {
        callback?.onSwitchDone()
    }

    private fun tuneTo(channel: ChannelData) {
        val index = dataSource.indexOfChannel(channel)
        // -1 means the channel is not in the current list, and then neither the adapter nor the
        // selector changes.
        if (index != -1) {
            adapter.setCurrentIndex(index)
            selector.currentStream = dataSource.getItem(index)
        }
    }

    fun updateChannel(channel: ChannelData) {
        tuneTo(channel)
        // A channel just reached by swiping is already bound, so only a different channel rebinds
        // the views.
        if (channel != currentChannel) {
            refreshAdapter()
        }
    }

    private fun refreshAdapter() {
        adapter.refreshViews()
    }

    interface Callback {
        fun onChannelSwiped(channel: ChannelData, direction: SwipeDirection)
        fun onSwitchDone()
    }
}
