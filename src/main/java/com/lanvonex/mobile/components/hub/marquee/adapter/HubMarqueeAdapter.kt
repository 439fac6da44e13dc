/*
 * Feeds a list of Teaser2 items into a RecyclerView and picks one of eight holder classes for each
 * item. getItemViewType maps the runtime teaser class to a HubMarqueeItemType ordinal, and
 * onCreateViewHolder turns that ordinal back into the matching holder. onBindViewHolder then casts
 * the item to the class that holder expects. The clickListener is copied onto each holder at bind
 * time and cleared on recycling, and list updates are diffed by teaser id and equality.
 */
package com.lanvonex.mobile.components.hub.marquee.adapter

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.teaser.action.TeaserActionListener
import teaser.EditorialPageTeaser
import teaser.ExternalAppTeaser
import teaser.ExternalContentTeaser
import teaser.ProgramTeaser
import teaser.Teaser2
import teaser.VodEpisodeTeaser
import teaser.VodMovieTeaser
import teaser.VodSeriesTeaser
import tracking.CollectionTrackingProvider
import com.lanvonex.core.views.live.LiveProgressTimePresenter
import com.lanvonex.core.views.live.RecordingStatePresenter
import javax.inject.Provider

@StabilityInferred(parameters = 0)
internal class HubMarqueeAdapter(
        private val liveProgressTimeViewPresenterProvider: Provider<LiveProgressTimePresenter>,
        private val recordingStatusLiveIconPresenterProvider: Provider<RecordingStatePresenter>,
        private val collectionTrackingProvider: CollectionTrackingProvider
) : ListAdapter<Teaser2, HubMarqueeViewHolder>(DIFF_CALLBACK) {
    /**
     * Only onBindViewHolder reads this field, so a new value reaches holders as they are next
     * bound, not holders already on screen.
     */
    var clickListener: TeaserActionListener? = null

    override fun onBindViewHolder(holder: HubMarqueeViewHolder, position: Int) {
        val item = getItem(position)
        holder.clickListener = clickListener
        // The casts rely on getItemViewType having chosen the holder from the same item's class.
        // ActionTeaserViewHolder accepts any Teaser2, so its branch needs no cast.
        when (holder) {
            is ProgramTeaserViewHolder -> holder.bind((item as ProgramTeaser))
            is EditorialPageViewHolder -> holder.bindEditorialPageTeaser((item as EditorialPageTeaser))
            is VodMovieViewHolder -> holder.bind((item as VodMovieTeaser))
            is VodSeriesTeaserViewHolder -> holder.bind(item as VodSeriesTeaser)
            is VodEpisodeViewHolder -> holder.bind(item as VodEpisodeTeaser)
            is ExternalAppViewHolder -> holder.bindExternalAppTeaser(item as ExternalAppTeaser)
            is ExternalContentViewHolder -> holder.bindExternalContentTeaser(item as ExternalContentTeaser)
            is ActionTeaserViewHolder -> holder.bindTeaser(item)
            else -> {
            }
        }
    }

    /**
     * Reverses getItemViewType. For example, an ExternalAppTeaser yields the ordinal of
     * EXTERNAL_APP, which indexes back to EXTERNAL_APP and creates an ExternalAppViewHolder. The
     * when has no else branch, so every enum entry needs its own case here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HubMarqueeViewHolder = when(HubMarqueeItemType.values()[viewType]) {
        HubMarqueeItemType.PROGRAM_INFO -> ProgramTeaserViewHolder(parent, liveProgressTimeViewPresenterProvider.get(), recordingStatusLiveIconPresenterProvider.get(), collectionTrackingProvider)
        HubMarqueeItemType.EDITORIAL -> EditorialPageViewHolder(parent, collectionTrackingProvider)
        HubMarqueeItemType.VOD_MOVIE -> VodMovieViewHolder(parent, collectionTrackingProvider)
        HubMarqueeItemType.VOD_SERIES -> VodSeriesTeaserViewHolder(parent, collectionTrackingProvider)
        HubMarqueeItemType.VOD_EPSIODE -> VodEpisodeViewHolder(parent, collectionTrackingProvider)
        HubMarqueeItemType.EXTERNAL_APP -> ExternalAppViewHolder(parent, collectionTrackingProvider)
        HubMarqueeItemType.EXTERNAL_CONTENT -> ExternalContentViewHolder(parent, collectionTrackingProvider)
        HubMarqueeItemType.DEFAULT -> ActionTeaserViewHolder(parent, collectionTrackingProvider)
    }

    override fun onViewRecycled(holder: HubMarqueeViewHolder) {
        super.onViewRecycled(holder)
        // Lets the holder reset its own state, then drops the listener reference so the idle
        // holder no longer holds it.
        holder.recycle()
        holder.clickListener = null
    }

    /**
     * The first matching is branch wins. Any teaser class not listed, including a plain Teaser2,
     * falls to DEFAULT and is shown by ActionTeaserViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when(getItem(position)) {
        is ProgramTeaser -> HubMarqueeItemType.PROGRAM_INFO
        is EditorialPageTeaser -> HubMarqueeItemType.EDITORIAL
        is VodMovieTeaser -> HubMarqueeItemType.VOD_MOVIE
        is VodSeriesTeaser -> HubMarqueeItemType.VOD_SERIES
        is VodEpisodeTeaser -> HubMarqueeItemType.VOD_EPSIODE
        is ExternalAppTeaser -> HubMarqueeItemType.EXTERNAL_APP
        is ExternalContentTeaser -> HubMarqueeItemType.EXTERNAL_CONTENT
        else -> HubMarqueeItemType.DEFAULT
    }.ordinal

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Teaser2>() {
            // Identity is the teaser id. If the id stays the same while other fields change, the
            // two items count as one item, and equals then decides whether its content changed.
            override fun areItemsTheSame(oldItem: Teaser2, newItem: Teaser2): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Teaser2, newItem: Teaser2): Boolean = oldItem == newItem
        }
        /**
         * Equals the number of HubMarqueeItemType cases handled in onCreateViewHolder.
         */
        const val viewTypeCount = 8
    }
}
