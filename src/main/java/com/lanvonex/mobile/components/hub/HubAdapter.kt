/*
 * Shows the hub's list of view states as marquee, carousel and ad rows. getItemViewType maps each
 * state's class to an ItemViewType ordinal, and onCreateViewHolder turns that ordinal back into
 * the enum and lets the factory build the holder. onBindViewHolder gives every holder the shared
 * style, tracker and teaser callbacks, then casts the state to the holder's type. Marquee holders
 * report their page through onPageTracked into itemPositions, keyed by item id, and the next bind
 * passes that value back. All carousels share one recycled view pool.
 */
package com.lanvonex.mobile.components.hub

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import ads.view.AdContainerViewHolder
import app.teaser.action.TeaserActionListener
import com.lanvonex.core.component.hub.HubItemAdapter
import com.lanvonex.core.component.hub.item.AdViewState
import com.lanvonex.core.component.hub.item.CarouselViewState
import com.lanvonex.core.component.hub.item.MarqueeViewState
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexView
import com.lanvonex.mobile.components.hub.carousel.CarouselViewHolder
import com.lanvonex.mobile.components.hub.marquee.MarqueeViewHolder
import hub.teaser.TeaserAdapter
import galranex.HubItemViewHolder
import tracking.CollectionTracker as Teaser
import kotlin.NotImplementedError

@StabilityInferred(parameters = 0)
class HubAdapter(private val viewHolderFactory: HubItemViewHolderFactory) :
    HubItemAdapter<HubItemViewHolder>(),
    MarqueeViewHolder.PageTrackingListener {

    companion object {
        /**
         * The view type integer is each constant's ordinal, and both directions of the mapping use
         * this same enum.
         */
        enum class ItemViewType {
            MARQUEE,
            CAROUSEL,
            AD
        }
    }

    /**
     * These are read again on every bind, so a new value reaches holders bound after the change;
     * onViewRecycled clears them from the holder.
     */
    var styleConfig: Teaser? = null
    var tracker: TeaserActionListener? = null
    var teaserListener: SeldeMexView.SeldeMexViewCallbacks? = null

    /**
     * Both must be assigned before the first carousel or marquee row is bound, or the bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var carouselListener: CarouselViewHolder.CarouselListener
    lateinit var marqueeListener: MarqueeViewHolder.MarqueeListener

    /**
     * Holds item id to remembered position; onViewRecycled also writes to it.
     */
    private val itemPositions: MutableMap<String, Int> = HashMap()

    // Shared between all carousels so their teaser views can be reused
    private val recycledViewPool = RecyclerView.RecycledViewPool().apply {
        // Each teaser type keeps up to 20 spare views for reuse across carousels.
        setMaxRecycledViews(TeaserAdapter.TeaserType.PROGRAM.value, 20)
        setMaxRecycledViews(TeaserAdapter.TeaserType.PROVIDER.value, 20)
        setMaxRecycledViews(TeaserAdapter.TeaserType.EDITORIAL_PAGE.value, 20)
        setMaxRecycledViews(TeaserAdapter.TeaserType.SERIES.value, 20)
        setMaxRecycledViews(TeaserAdapter.TeaserType.VOD_MOVIE.value, 20)
        setMaxRecycledViews(TeaserAdapter.TeaserType.VOD_SERIES.value, 20)
        setMaxRecycledViews(TeaserAdapter.TeaserType.EDITORIAL_COLLECTION.value, 20)
        setMaxRecycledViews(TeaserAdapter.TeaserType.DEFAULT.value, 20)
    }

    /**
     * Marquee holders call this because the adapter sets itself as their pageTrackingListener
     * during bind.
     */
    override fun onPageTracked(id: String, position: Int) {
        itemPositions[id] = position
    }

    override fun getSupportedItemClasses() = listOf(
        MarqueeViewState::class.java,
        AdViewState::class.java,
        CarouselViewState::class.java
    )

    override fun onBindViewHolder(holder: HubItemViewHolder, position: Int) {
        holder.teaser = styleConfig
        holder.seldeMex = tracker
        holder.callback = teaserListener
        val itemTitle = currentList[position].id
        // Gives -1 when nothing was stored for this id.
        val itemPosition = itemPositions[itemTitle] ?: -1
        if (holder is CarouselViewHolder) {
            val carouselViewState = currentList[position] as CarouselViewState
            holder.bind(carouselViewState, carouselListener, recycledViewPool)
        } else if (holder is MarqueeViewHolder) {
            val marqueeViewState = currentList[position] as MarqueeViewState
            holder.pageTrackingListener = this
            holder.bind(marqueeViewState, itemPosition, marqueeListener)
        } else if (holder is AdContainerViewHolder) {
            holder.showAd(currentList[position] as AdViewState)
        }
    }

    fun refreshMarqueeItems() {
        // Each marquee row is marked changed, so it is bound again and receives its stored
        // position.
        val marqueeViewStateItems = currentList.filterIsInstance<MarqueeViewState>()
        marqueeViewStateItems.forEach { item ->
            val changeIndex = currentList.indexOf(item)
            notifyItemChanged(changeIndex)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HubItemViewHolder {
        // viewType is the ordinal produced by getItemViewType, so indexing values() returns the
        // same constant.
        return viewHolderFactory.createViewHolder(parent, ItemViewType.values()[viewType])
    }

    /**
     * A state of any other class fails with NotImplementedError instead of getting a view type.
     */
    override fun getItemViewType(position: Int): Int {
        val hubItemViewState = currentList[position]
        return when (hubItemViewState) {
            is MarqueeViewState -> ItemViewType.MARQUEE
            is AdViewState -> ItemViewType.AD
            is CarouselViewState -> ItemViewType.CAROUSEL
            else -> throw NotImplementedError("View type not supported")
        }.ordinal
    }

    override fun onViewRecycled(holder: HubItemViewHolder) {
        // Drops the shared references so an idle holder keeps none of them until its next bind.
        holder.teaser = null
        holder.seldeMex = null
        holder.callback = null
        // Remember the holder's state so it can be restored when the item is bound again
        itemPositions[holder.title] = holder.layoutId
        holder.bind()
    }
}
