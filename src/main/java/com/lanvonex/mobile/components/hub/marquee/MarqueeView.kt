package com.lanvonex.mobile.components.hub.marquee

import teaser.Teaser2

/**
 * The view interface for the marquee teaser presenter
 */
interface MarqueeView {

    /**
     * Set marquee teasers
     * @param teasers teasers
     */
    fun setTeasers(teasers: List<Teaser2>)

    /**
     * Scroll marquee to specific page
     * @param position current position in pager
     * @param smoothScroll if transition should be smooth or not
     */
    fun scrollToPage(position: Int, smoothScroll: Boolean)
}
