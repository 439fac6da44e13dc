/*
 * When paging settles on a new position, redirects the first two and last two pages to inner
 * indices through listener, and forwards every selection to updateSelectedPageListener.
 * selectedPage remembers the last settled or redirected index, so repeats are ignored.
 */
package hub.marquee

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lanvonex.mobile.components.hub.marquee.MarqueeViewHolder

/**
 * This is the starting selectedPage, so settling on page 2 before any other page does nothing.
 */
private const val INIT_STATE = 2

class MarqueePageChangeListener(
    private val marqueeViewHolder2: MarqueeViewHolder,
    private val listener: (Int) -> Unit,
    private var updateSelectedPageListener: (Int) -> Unit
) : ViewPager2.OnPageChangeCallback() {

    private var selectedPage = INIT_STATE

    override fun onPageScrollStateChanged(state: Int) {
        val position = marqueeViewHolder2.viewPager.currentItem
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            loopToValidPosition(position)
        }
    }

    private fun loopToValidPosition(position: Int) {
        val viewPagerAdapter = marqueeViewHolder2.viewPager.adapter
        val size = viewPagerAdapter?.itemCount

        if (position != RecyclerView.NO_POSITION &&
            position != selectedPage &&
            size != null
        ) {
            selectedPage = position
            if (size <= 2) return
            // Take size 8: settling on 7 sends 3, 6 sends 2, 0 sends 4 and 1 sends 5, while pages
            // 2 to 5 are only remembered.
            when (selectedPage) {
                size - 1 -> {
                    selectedPage = 3
                    listener(3)
                }
                size - 2 -> {
                    selectedPage = 2
                    listener(2)
                }
                0 -> {
                    selectedPage = size - 4
                    listener(selectedPage)
                }
                1 -> {
                    selectedPage = size - 3
                    listener(selectedPage)
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        updateSelectedPageListener(position)
    }
}
