/*
 * Shows one horizontally scrolling row of teasers in a hub list and connects it to a
 * SeldeMexPresenter built for the bound content. bind creates the presenter and a TeaserAdapter,
 * then attaches this holder as the presenter's view. The presenter pushes the title, teaser list
 * and total size back through the SeldeMexView callbacks, and scrolling asks it for further pages.
 * The parameterless bind override disposes of all of this so a recycled holder starts clean, and
 * clicks reach the CarouselListener together with tracking objects.
 */
package com.lanvonex.mobile.components.hub.carousel

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.DimenIds
import app.config.ViewIds
import app.media.SpacingItemDecoration
import galranex.HubItemViewHolder
import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.item.CarouselViewState
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexPresenter
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexPresenterFactory
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexView
import com.lanvonex.core.tracking.CollectionLayout
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.live.LiveProgressTimePresenter
import com.lanvonex.core.views.live.RecordingStatePresenter
import com.lanvonex.mobile.components.hub.EndlessScrollListener as ScrollPositionListener
import hub.teaser.TeaserAdapter
import javax.inject.Provider
import injection.CollectionState
import injection.FilterAndSortViewState
import interaction.InteractionTrackingDataFactory
import teaser.Teaser2 as Teaser
import tracking.CollectionTrackingProvider

class CarouselViewHolder(
    itemView: View,
    private val liveProgressTimeViewPresenterProvider: Provider<LiveProgressTimePresenter>,
    private val recordingStatusLiveIconViewPresenterProvider: Provider<RecordingStatePresenter>,
    private val seldeMexPresenterFactory: SeldeMexPresenterFactory
) : HubItemViewHolder(itemView), SeldeMexView, CollectionTrackingProvider {

    /**
     * Looked up once per holder, and missing ids fail at construction rather than at bind time.
     */
    private val carouselRecyclerView: RecyclerView = itemView.requireViewById(ViewIds.carouselRecyclerview)
    private val headerTextView = itemView.requireViewById<TextView>(ViewIds.carouselHeaderTextView)
    private val headerContainer = itemView.requireViewById<View>(ViewIds.carouselHeaderContainer)
    private var listener: CarouselListener? = null
    private var seldeMexPresenter: SeldeMexPresenter? = null
    private var adapter: TeaserAdapter? = null

    val trackingSource: CollectionLayout = CollectionLayout.CAROUSEL

    /**
     * The lazy value is first read in init, so the resource lookup happens once per holder.
     */
    private val itemSpacing: Int by lazy {
        itemView.resources.getDimensionPixelSize(DimenIds.carouselItemSpacing)
    }

    /**
     * Returns an empty string while no presenter is bound, that is before bind or after teardown;
     * title mirrors this value.
     */
    override fun getCollectionId(): String = seldeMexPresenter?.collectionId.orEmpty()

    override val title: String get() = getCollectionId()

    private var scrollListener: ScrollPositionListener? = null

    /**
     * Decoration and layout manager are set once here rather than in bind, so rebinding a recycled
     * holder does not stack spacing decorations.
     */
    init {
        carouselRecyclerView.apply {
            addItemDecoration(SpacingItemDecoration(itemSpacing, true))
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
    }

    /**
     * size is not used here. The header click is routed through whichever presenter is bound at
     * click time.
     */
    override fun showTitle(title: String, size: Int) {
        headerTextView.text = title
        headerContainer.setOnClickListener {
            seldeMexPresenter?.openTeaserDetail()
        }
    }

    /**
     * The presenter is attached last, so any view callback it makes during attachView finds the
     * adapter and listener already set. A shared viewPool lets teaser views be reused across
     * carousel rows.
     */
    fun bind(
        carouselViewState: CarouselViewState,
        listener: CarouselListener,
        viewPool: RecyclerView.RecycledViewPool
    ) {
        this.listener = listener
        this.seldeMexPresenter = seldeMexPresenterFactory.createPresenter(
            carouselViewState.contentId,
            carouselViewState.perPage,
            true
        )
        adapter = TeaserAdapter(this, liveProgressTimeViewPresenterProvider, recordingStatusLiveIconViewPresenterProvider).apply {
            teaserListener = seldeMex
        }
        carouselRecyclerView.setRecycledViewPool(viewPool)
        carouselRecyclerView.adapter = adapter
        seldeMexPresenter?.attachView(this)
    }

    /**
     * Does nothing once teardown has cleared the adapter.
     */
    override fun showTeaserList(teasers: List<Teaser>) {
        adapter?.submitList(teasers)
    }

    /**
     * Any earlier scroll listener is removed first, so repeated size updates leave only one
     * listener registered and page loads are not requested several times.
     */
    override fun showSize(size: Int) {
        scrollListener?.let {
            carouselRecyclerView.removeOnScrollListener(it)
        }
        scrollListener = ScrollPositionListener(8, size) {
            seldeMexPresenter?.loadPageAt(it)
        }.also {
            carouselRecyclerView.addOnScrollListener(it)
        }
    }

    override fun showEmptyState() {
        callback?.setView(this)
    }

    /**
     * Navigation is dropped when no listener is bound; otherwise it carries the collection-level
     * tracking object.
     */
    override fun showHubPage(hubPage: HubPage) {
        listener?.onPageClicked(hubPage, buildTrackingObject())
    }

    override fun showHubContent(hubContent: HubContent) {
        listener?.onHubContentClicked(hubContent, buildTrackingObject())
    }

    fun onDetached() {
    }

    fun onScrolled(firstVisibleItem: Int, visibleItemCount: Int) = Unit

    /**
     * Teardown: the presenter is disposed before its reference is dropped. The adapter's teaser
     * listener is cleared and the header is emptied so a reused holder shows no stale title.
     */
    override fun bind() {
        seldeMexPresenter?.dispose()
        seldeMexPresenter = null
        adapter?.teaserListener = null
        adapter = null
        headerTextView.text = ""
        listener = null
    }

    override val layoutId: Int get() = (carouselRecyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        ?: RecyclerView.NO_POSITION

    /**
     * These callbacks and hooks have no effect in this holder.
     */
    override fun showError(subNavigationId: String) = Unit
    fun onLoadingStarted() = Unit
    fun setHubOptions(hubOptions: CollectionState) = Unit
    fun setOptionsViewState(optionsViewState: FilterAndSortViewState) = Unit

    /**
     * Falls back to Tracking.EMPTY when teaser is null or yields nothing.
     */
    private fun buildTrackingObject(): Tracking.TrackingObject =
        teaser?.getCollectionTrackingObject(getCollectionId(), trackingSource) ?: Tracking.EMPTY

    /**
     * Interaction data combines the collection id, the clicked index and the adapter's current
     * list, using an empty list after teardown.
     */
    override fun getTrackingObject(teaserIndex: Int): Tracking.TrackingObject =
        teaser?.getInteractionTrackingObject(
            getCollectionId(),
            trackingSource,
            InteractionTrackingDataFactory.create(getCollectionId(), teaserIndex, adapter?.currentList ?: listOf())
        ) ?: Tracking.EMPTY

    /**
     * Receives carousel navigation events along with the tracking object built for this row.
     */
    interface CarouselListener {
        fun onPageClicked(endPage: HubPage, trackingObject: Tracking.TrackingObject)

        fun onHubContentClicked(hubContent: HubContent, trackingObject: Tracking.TrackingObject)
    }
}
