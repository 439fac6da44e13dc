/*
 * Binds one marquee hub row: a ViewPager2 whose adapter shows teasers that a
 * MarqueeTeaserPresenter pushes through setTeasers and scrollToPage. bind creates and attaches a
 * new presenter only when the row id changes, first detaching the old presenter and removing its
 * page callback. The page callback writes each selected page back into the presenter and reports
 * it to the tracking listener. A stored orientation decides when the container height is
 * reapplied. The no-argument bind releases the presenter, the listeners and the callback.
 */
package com.lanvonex.mobile.components.hub.marquee

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import com.lanvonex.core.component.hub.item.MarqueeViewState
import com.lanvonex.core.tracking.CollectionLayout
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.model.InteractionTrackingData
import com.lanvonex.core.views.live.LiveProgressTimePresenter
import com.lanvonex.core.views.live.RecordingStatePresenter
import com.lanvonex.mobile.components.hub.marquee.adapter.HubMarqueeAdapter
import com.lanvonex.mobile.components.hub.marquee.presenter.MarqueeTeaserPresenter
import com.lanvonex.mobile.components.hub.marquee.presenter.MarqueeTeaserPresenterFactory
import hub.marquee.MarqueePageChangeListener
import app.pager.OffsetAlphaPageTransformer
import res.R
import teaser.Teaser2
import app.teaser.action.TeaserActionListener
import tracking.CollectionTrackingProvider
import interaction.InteractionTrackingDataFactory
import galranex.HubItemViewHolder

/**
 * Hub marquee view holder
 */
class MarqueeViewHolder(
    itemView: View,
    liveProgressTimeViewPresenterProvider: javax.inject.Provider<LiveProgressTimePresenter>,
    recordingStatusLiveIconViewPresenterProvider: javax.inject.Provider<RecordingStatePresenter>,
    private val marqueePresenterFactory: MarqueeTeaserPresenterFactory
) : HubItemViewHolder(itemView), MarqueeView, CollectionTrackingProvider {

    /**
     * Set from outside; it receives the row id and page index whenever the page callback reports a
     * selected page.
     */
    var pageTrackingListener: PageTrackingListener? = null
    private var marqueeListener: MarqueeListener? = null
    /**
     * Assigned by registerPageCallback for each new presenter, and read again when that presenter
     * is replaced so that the old callback can be removed.
     */
    private lateinit var viewPager2PageClickListener: MarqueePageChangeListener
    private var presenter: MarqueeTeaserPresenter? = null
    val viewPager: ViewPager2 = itemView.requireViewById(R.id.marqueeViewPager2)
    private val container: RelativeLayout = itemView.requireViewById(R.id.marqueeContainer)
    /**
     * Orientation last applied to the layout; bind compares the current configuration with it to
     * decide whether to lay out again.
     */
    private var orientation: Int = Configuration.ORIENTATION_PORTRAIT
    private val marqueeAdapter: HubMarqueeAdapter = HubMarqueeAdapter(
        liveProgressTimeViewPresenterProvider,
        recordingStatusLiveIconViewPresenterProvider,
        this
    )

    init {
        viewPager.adapter = marqueeAdapter
    }

    fun bind(marqueeViewState: MarqueeViewState, position: Int, listener: MarqueeListener) {
        val resources = itemView.resources

        val orientation = resources.configuration.orientation

        marqueeListener = listener

        // A presenter is reused while the row id stays the same, so rebinding that row keeps its
        // selected page; a different id starts at the bound position.
        if (presenter == null || presenter?.seldeMexId != marqueeViewState.seldeMexId) {
            presenter?.let {
                it.detach()
                viewPager.unregisterOnPageChangeCallback(viewPager2PageClickListener)
            }
            // The id, teaser limit and starting page are set before attach, so the presenter
            // starts with them.
            val currentPresenter = marqueePresenterFactory.createPresenter()
            currentPresenter.seldeMexId = marqueeViewState.seldeMexId
            currentPresenter.teaserLimit = marqueeViewState.teaserLimit
            currentPresenter.selectedPosition = position
            presenter = currentPresenter

            marqueeAdapter.clickListener = seldeMex

            registerPageCallback()
            applyOrientation(orientation)
            presenter?.attach(this)
        }

        // After a new presenter is created, applyOrientation has already stored the value, so this
        // branch only runs for a reused presenter after a configuration change.
        if (orientation != this.orientation) {
            applyOrientation(orientation)
        }
    }

    private fun registerPageCallback() {
        // The first lambda jumps to a page without animation. The second keeps the presenter's
        // selected page in step, so that a later orientation change scrolls back to it.
        viewPager2PageClickListener = MarqueePageChangeListener(
            this,
            { position -> viewPager.setCurrentItem(position, false) },
            { position ->
                presenter?.selectedPosition = position
                pageTrackingListener?.onPageTracked(title, position)
            }
        )
        viewPager.registerOnPageChangeCallback(viewPager2PageClickListener)
    }

    private fun applyOrientation(orientation: Int) {
        this.orientation = orientation
        val resources = itemView.resources
        val height = resources.getDimensionPixelSize(R.dimen.marquee_height)
        // A height of 0 lets the container wrap its content
        if (height != 0) {
            container.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        } else {
            container.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // After resizing, the pager scrolls back to the presenter's selected page so it keeps its
        // place.
        presenter?.let {
            scrollToPage(it.selectedPosition, true)
        }
    }

    /**
     * Releases the row. Clearing the presenter means the next bind always creates a new one, even
     * for the same id.
     */
    override fun bind() {
        presenter?.detach()
        presenter = null
        marqueeAdapter.clickListener = null
        pageTrackingListener = null
        viewPager.unregisterOnPageChangeCallback(viewPager2PageClickListener)
        marqueeListener = null
    }

    /**
     * Tracking data is built from the row id, the position and the adapter's current list; the
     * result falls back to Tracking.EMPTY when teaser is null.
     */
    override fun getTrackingObject(position: Int): Tracking.TrackingObject {
        val data: InteractionTrackingData =
            InteractionTrackingDataFactory.create(title, position, marqueeAdapter.currentList)
        return teaser?.getInteractionTrackingObject(
            title,
            CollectionLayout.MARQUEE,
            data
        ) ?: Tracking.EMPTY
    }

    override val layoutId: Int get() {
        return viewPager.currentItem
    }

    override val title: String get() {
        // Row id of the current presenter, or an empty string when none is set.
        return presenter?.seldeMexId.orEmpty()
    }

    override fun setTeasers(teasers: List<Teaser2>) {
        // The pager settings let neighbouring pages draw outside its bounds, keep one page loaded
        // on each side and apply the offset and alpha transform.
        marqueeAdapter.submitList(teasers)
        viewPager.clipChildren = false
        viewPager.clipToPadding = false
        viewPager.offscreenPageLimit = 1
        viewPager.setPageTransformer(OffsetAlphaPageTransformer())
    }

    override fun scrollToPage(position: Int, smoothScroll: Boolean) {
        // Posting puts the scroll on the view's message queue, so it runs after work already
        // queued there rather than during the current call.
        viewPager.post { scrollViewPager(position, smoothScroll) }
    }

    private fun scrollViewPager(position: Int, smoothScroll: Boolean) {
        viewPager.setCurrentItem(position, smoothScroll)
    }

    interface PageTrackingListener {
        fun onPageTracked(seldeMexId: String, position: Int)
    }

    interface MarqueeListener : TeaserActionListener
}
