/*
 * Feeds a three-page ViewPager that shows the current stream on the centre page and its wrapped
 * neighbours on either side whenever the list holds more than one item. The adapter registers
 * itself as the selector's listener and keeps the list and a current index. It does not inflate
 * pages; it rebinds three cached child views of the container. When the selector reports a new
 * stream or a new list, the work is posted to the main looper, the index is resynced from the
 * selector's current stream, the views are rebound, and notifyDataSetChanged lets the pager drop
 * the side pages. The presenter moves the index through setCurrentIndex and asks for refreshViews.
 */
package com.lanvonex.mobile.views.zapping.viewpager

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.PagerAdapter
import com.lanvonex.core.component.player.PlayerControlsViewState
import com.lanvonex.mobile.components.mediaplayer.PlayerControlView
import com.lanvonex.mobile.views.zapping.PlayerControlStreamInfoFactory
import com.lanvonex.mobile.views.zapping.StreamSelector
import app.media.ImageUrlBuilder
import app.media.ThumbnailResolution
import kotlin.math.max
import playercontrol.PlayerControlDefaults
import app.config.ViewIds
import zapping.datasources.ZappingItem
import zapping.datasources.ZappingList

@StabilityInferred(parameters = 0)
class ZappingPagerAdapter(private val zappingDataSourceSelector: StreamSelector, private val programBaseInfoMapper: PlayerControlStreamInfoFactory, private val zapiImageUrlFactory: ImageUrlBuilder) : PagerAdapter(), StreamSelector.StreamSelectorListener {
    private var dataSource: ZappingList
    private var leftView: View? = null
    private var centerView: View? = null
    private var rightView: View? = null
    /**
     * Index into dataSource of the item on the centre page; setCurrentIndex wraps it by one list
     * length and keeps it at 0 or above.
     */
    private var currentIndex: Int = 0
    
    /**
     * Invoked only after a new list has been applied, not after a stream change alone.
     */
    var onUpdated: (() -> Unit)? = null

    /**
     * The initial list is read directly from the selector, because onSelectionChanged fires only
     * on later changes.
     */
    init {
        zappingDataSourceSelector.listener = this
        dataSource = zappingDataSourceSelector.selection
    }

    override fun onStreamChanged(currentStream: ZappingItem) {
        // The index is synced before the views are rebound, and notifyDataSetChanged comes last so
        // the pager re-queries item positions against fresh content.
        Handler(Looper.getMainLooper()).post {
            syncToCurrentStream()
            refreshViews()
            notifyDataSetChanged()
        }
    }

    override fun onSelectionChanged(dataSource: ZappingList) {
        Handler(Looper.getMainLooper()).post {
            this.dataSource = dataSource
            syncToCurrentStream()
            refreshViews()
            notifyDataSetChanged()
            onUpdated?.invoke()
        }
    }

    private fun resolveImageUrl(cid: String?): String {
        // A null from the builder becomes an empty string, so Uri.parse is never handed null.
        return zapiImageUrlFactory.buildThumbnailUrl(cid, ThumbnailResolution.None(true)).orEmpty()
    }

    /**
     * The pages are existing children of the container, found by id. Each is looked up only while
     * its cache is still null, so the centre overlay is hidden just once.
     */
    private fun bindViews(group: ViewGroup) {
        if (leftView == null) {
            leftView = group.findViewById(ViewIds.zappingPageLeft)
        }
        if (centerView == null) {
            centerView = group.findViewById<View>(ViewIds.zappingPageCenter)?.apply {
                findViewById<View>(ViewIds.zappingPageOverlay)?.visibility = View.INVISIBLE
            }
        }
        if (rightView == null) {
            rightView = group.findViewById(ViewIds.zappingPageRight)
        }
    }

    private fun bindPlayer(position: Int, view: View) {
        // Page 1 shows the current item; neighbours wrap around the list.
        var i = position + currentIndex - 1
        if (i < 0) {
            i += dataSource.count()
        }

        if (i >= dataSource.count()) {
            i -= dataSource.count()
        }

        // currentIndex is never negative, so this holds only for an empty list, where there is
        // nothing to bind.
        if (i < 0) {
            return
        }

        dataSource.getItem(i)?.let {
            // Every bound page gets a title-only, loading control state drawn over the item's
            // unblurred thumbnail.
            val streamInfo = programBaseInfoMapper.createStreamInfoState(it.programBaseInfo, true).copy(
                backgroundUrl = Uri.parse(resolveImageUrl(it.programBaseInfo.cid)),
                blurBackground = false,
                backgroundOverlayColor = 0xFFFFFFFF.toInt(),
                backgroundOverlayResourceDrawable = PlayerControlDefaults.EMPTY_OVERLAY_DRAWABLE,
            )
            view.findViewById<PlayerControlView>(ViewIds.playerControlView)?.apply {
                playerControlStreamInfoViewState = streamInfo
                playerControlsViewState = PlayerControlsViewState(showOnlyTitle = true, loading = true)
            }
        }
    }

    private fun syncToCurrentStream() {
        zappingDataSourceSelector.currentStream?.let {
            // A stream missing from the list makes indexOf return -1, which falls back to index 0;
            // a null current stream leaves the index as it was.
            setCurrentIndex(max(dataSource.indexOf(it), 0))
        }
    }

    /**
     * Needs bindViews to have run, or the !! throws. Any position other than 0 or 1 maps to the
     * right view.
     */
    private fun viewAt(position: Int): View {
        return when (position) {
            0 -> leftView!!
            1 -> centerView!!
            else -> rightView!!
        }
    }

    /**
     * Pages are fixed children of the container, so nothing is removed from it.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}

    override fun getCount(): Int {
        // An empty list gives 0 pages, one item gives a single centre page, and anything more
        // gives three pages.
        return if (dataSource.count() <= 1) dataSource.count() else 3
    }

    override fun getItemPosition(obj: Any): Int {
        // Only the centre view keeps its slot. Returning POSITION_NONE for the side views makes
        // the pager treat them as gone after notifyDataSetChanged and call instantiateItem again,
        // which rebinds them.
        if (obj == centerView) {
            if (getCount() == 1) {
                return 0
            }
            return 1
        }
        return POSITION_NONE
    }

    fun getCurrentIndex(): Int = currentIndex

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        bindViews(container)
        // With a single page, the centre view is returned without bindPlayer.
        if (getCount() == 1) {
            return centerView!!
        }

        return viewAt(position).also { bindPlayer(position, it) }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Wraps by at most one list length: with 5 items, -1 becomes 4 and 5 becomes 0, but 12 becomes
     * 7. With an empty list, max leaves 0.
     */
    fun setCurrentIndex(index: Int) {
        currentIndex = index
        if (index < 0) {
            currentIndex = index + dataSource.count()
        }
        if (currentIndex >= dataSource.count()) {
            currentIndex -= dataSource.count()
        }
        currentIndex = max(0, currentIndex)
    }

    fun refreshViews() {
        // Does nothing until instantiateItem has cached all three views.
        if (leftView == null || centerView == null || rightView == null) {
            return
        }
        for (i in 0 until count) {
            bindPlayer(i, viewAt(i))
        }

        val view1 = viewAt(0)
        val view2 = viewAt(2)
        // With one item or none, the side pages are hidden so only the centre page shows.
        val hide = if (count <= 1) {
            View.GONE
        } else {
            View.VISIBLE
        }

        view1.visibility = hide
        view2.visibility = hide
    }
}
