/*
 * Extends ViewPager so that each settled swipe away from the centre page is reported to a
 * listener. onPageSelected remembers the previous page and the new one. When scrolling goes idle
 * on a page other than the centre, onPageChanged receives that page and a direction.
 * setChannelData and slideToEdge drive changes from code. The first hands the channel to the
 * listener, publishes the stream, snaps back to the centre and asks for a rebind. The second
 * animates to the centre and commits a one-step offset.
 */
package com.lanvonex.mobile.views.zapping.viewpager

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.ViewPager
import factory.Channel2 as ChannelData

@StabilityInferred(parameters = 0)
class ZappingViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    /**
     * Page held before the latest onPageSelected; compared with anchorPage to pick the direction.
     */
    private var selectedPosition: Int = 0
    /**
     * Most recently selected page; null until the first selection.
     */
    private var anchorPage: Int? = null
    
    var listener: ChannelPagerListener? = null
    
    private var programmaticChange = true
    
    private var touchEnabled: Boolean = true
    
    private val pageChangeListener = object : SimpleOnPageChangeListener() {
        override fun onPageScrollStateChanged(state: Int) {
            // State 0 is SCROLL_STATE_IDLE. If the user settles on page 0 from centre page 1,
            // selectedPosition 1 > 0 gives onPageChanged(0, Backward).
            if (state == 0) {
                listener?.onIdle()
                val currentPage = anchorPage
                val lastPage = computeSlideCount()
                if (currentPage == null || currentPage != lastPage) {
                    currentPage?.let {
                        val direction = if (selectedPosition > it) {
                            SwipeDirection.Backward
                        } else {
                            SwipeDirection.Forward
                        }
                        listener?.onPageChanged(it, direction)
                    }
                }
            }

            // Touch is blocked while the pager is settling.
            touchEnabled = state != 2
        }

        override fun onPageSelected(position: Int) {
            selectedPosition = anchorPage ?: position
            anchorPage = position
        }
    }

    /**
     * The stream is published before the pager jumps back to the centre without animation, and the
     * adapter is rebound last.
     */
    private fun finishChannelUpdate() {
        programmaticChange = false
        listener?.onScrollStarted()
        resetPosition()
        listener?.onRefreshed()
        programmaticChange = true
    }

    // Index of the centre page: 0 when the adapter holds a single page, otherwise 1.
    private fun computeSlideCount(): Int {
        val item = adapter?.let { it.count == 1 } ?: false
        return if (item) 0 else 1
    }

    fun resetPosition() {
        // Returns early with no adapter and leaves an empty adapter alone.
        val containView = adapter?.let { it.count } ?: return
        if (containView != 0) {
            val axis = computeSlideCount()
            if (currentItem != axis) {
                setCurrentItem(computeSlideCount(), false)
            }
        }
    }

    fun setChannelData(channelData: ChannelData) {
        listener?.onChannelSelected(channelData)
        finishChannelUpdate()
    }

    fun slideToEdge() {
        programmaticChange = false
        // Leaving page 0 steps the channel index back by one, any other page steps it forward, and
        // the pager snaps to the centre with animation.
        val direction = if (currentItem == 0) -1 else 1
        // direction was read from currentItem before this call moves it.
        setCurrentItem(computeSlideCount(), true)
        listener?.onSlideCommitted(direction)
        programmaticChange = true
    }

    init {
        addOnPageChangeListener(pageChangeListener)
        // Returning true consumes the event, so the pager sees no touches while touchEnabled is
        // false.
        setOnTouchListener { _, _ -> !touchEnabled }
    }

    interface ChannelPagerListener {
        fun onChannelSelected(channelData: ChannelData)

        fun onRefreshed()

        fun onPageChanged(position: Int, swipeDirection: SwipeDirection)

        fun onScrollStarted()

        fun onSlideCommitted(offset: Int)

        fun onIdle()
    }
}
