/*
 * Drives a grid of ten row kinds: getItemViewType maps each teaser class to a ContentType value,
 * onCreateViewHolder builds the matching grid holder sized with ViewSize.MATCH_PARENT, and
 * onBindViewHolder casts the item to the type that holder expects. Any ContentType without its own
 * branch, DEFAULT included, becomes a LiveChannelTeaserItem. Listener, watchlist and highlight
 * state come from the shared TeaserListAdapter base, and the three methods must agree on which
 * teaser class goes with which holder.
 */
package hub.teaser

import android.view.ViewGroup
import app.config.LayoutIds
import app.content.ContentType
import app.teaser.action.CollectionViewHolder
import teaser.EditorialCollectionTeaser
import teaser.EditorialPageTeaser
import teaser.ExternalAppTeaser
import teaser.ExternalContentTeaser
import teaser.ProgramTeaser
import teaser.SeriesTeaser
import teaser.VodEpisodeTeaser
import teaser.VodMovieTeaser
import teaser.VodSeriesTeaser
import tracking.CollectionTrackingProvider
import app.ui.inflate
import com.lanvonex.mobile.components.hub.teaser.griditems.EditorialCollectionTeaserItem
import com.lanvonex.mobile.components.hub.teaser.griditems.EditorialPageTeaserItem
import com.lanvonex.mobile.components.hub.teaser.griditems.ExternalAppTeaserItem
import com.lanvonex.mobile.components.hub.teaser.griditems.ExternalContentTeaserItem
import com.lanvonex.mobile.components.hub.teaser.griditems.LiveChannelTeaserItem
import com.lanvonex.mobile.components.hub.teaser.griditems.ProgramTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.SeriesTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.VodEpisodeViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.VodMovieTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.VodSeriesTeaserItem

class FullTeaserListAdapter(
    private val collectionTrackingProvider: CollectionTrackingProvider,
) : TeaserListAdapter() {

    /**
     * The first matching is-check wins, so branch order decides the type if a teaser matches more
     * than one; a teaser of any class not listed here falls to DEFAULT.
     */
    override fun getItemViewType(position: Int): Int {
        val featuredTeaser = getItem(position)
        return when (featuredTeaser) {
            is ProgramTeaser -> ContentType.PROGRAM
            is SeriesTeaser -> ContentType.SERIES
            is EditorialPageTeaser -> ContentType.EDITORIAL
            is EditorialCollectionTeaser -> ContentType.EDITORIAL_COLLECTION
            is VodMovieTeaser -> ContentType.VOD_MOVIE
            is VodSeriesTeaser -> ContentType.VOD_SERIES
            is VodEpisodeTeaser -> ContentType.VOD_EPISODE
            is ExternalAppTeaser -> ContentType.EXTERNAL_APP
            is ExternalContentTeaser -> ContentType.EXTERNAL_CONTENT
            else -> ContentType.DEFAULT
        }.value
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {

        val teaser = getItem(position)

        // Refreshed on each bind because onViewRecycled nulls it and one holder is reused for many
        // rows.
        holder.listener = itemState

        // Each cast relies on onCreateViewHolder having chosen the holder from this same item's
        // view type; a teaser whose class and holder disagree throws ClassCastException here. A
        // holder class not listed below is left unbound.
        when (holder) {
            is ProgramTeaserViewHolder -> {
                bindProgramTeaser(holder, teaser as ProgramTeaser)
            }

            is SeriesTeaserViewHolder -> {
                holder.bind(teaser as SeriesTeaser)
            }

            is LiveChannelTeaserItem -> {
                // The fallback holder takes the teaser uncast, since its view type covers every
                // class the other branches miss.
                holder.bindTeaser(teaser)
            }

            is EditorialPageTeaserItem -> {
                holder.bindPage(teaser as EditorialPageTeaser)
            }

            is EditorialCollectionTeaserItem -> {
                holder.bindCollection(teaser as EditorialCollectionTeaser)
            }

            is VodMovieTeaserViewHolder -> {
                holder.bind(teaser as VodMovieTeaser)
            }

            is VodSeriesTeaserItem -> {
                holder.bindSeries(teaser as VodSeriesTeaser)
            }

            is VodEpisodeViewHolder -> {
                holder.bind(teaser as VodEpisodeTeaser)
            }

            is ExternalAppTeaserItem -> {
                holder.bindApp(teaser as ExternalAppTeaser)
            }

            is ExternalContentTeaserItem -> {
                holder.bindContent(teaser as ExternalContentTeaser)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CollectionViewHolder {
        // Unlike the basic adapter, this when has an else, so any ContentType value without a
        // branch, not only DEFAULT, ends up as a live channel item.
        return when (ContentType.fromValue(viewType)) {
            // Both presenter providers are lateinit in the base class and are read here for every
            // new program holder, so they must be set before the grid first creates a program row.
            ContentType.PROGRAM -> ProgramTeaserViewHolder(
                parent.inflate(LayoutIds.gridTeaserItem),
                ViewSize.MATCH_PARENT,
                collectionTrackingProvider,
                liveProgressTimeViewPresenterProvider.get(),
                recordingStatusLiveIconPresenterProvider.get(),
            )

            ContentType.SERIES -> {
                SeriesTeaserViewHolder(
                    parent.inflate(LayoutIds.gridSeriesTeaserItem),
                    ViewSize.MATCH_PARENT,
                    collectionTrackingProvider
                )
            }

            ContentType.EDITORIAL -> {
                EditorialPageTeaserItem(
                    parent.inflate(LayoutIds.gridEditorialTeaserItem),
                    ViewSize.MATCH_PARENT,
                    collectionTrackingProvider
                )
            }

            // Reuses the editorial page layout; only the holder class and its bindCollection call
            // tell collections apart from pages.
            ContentType.EDITORIAL_COLLECTION -> {
                EditorialCollectionTeaserItem(
                    parent.inflate(LayoutIds.gridEditorialTeaserItem),
                    ViewSize.MATCH_PARENT,
                    collectionTrackingProvider
                )
            }

            ContentType.VOD_MOVIE -> {
                VodMovieTeaserViewHolder(
                    parent.inflate(LayoutIds.gridVodMovieTeaserItem),
                    ViewSize.MATCH_PARENT,
                    collectionTrackingProvider
                )
            }

            ContentType.VOD_SERIES -> {
                VodSeriesTeaserItem(
                    parent.inflate(LayoutIds.gridVodSeriesTeaserItem),
                    ViewSize.MATCH_PARENT,
                    collectionTrackingProvider
                )
            }

            ContentType.VOD_EPISODE -> {
                VodEpisodeViewHolder(
                    parent.inflate(LayoutIds.gridVodEpisodeTeaserItem),
                    ViewSize.MATCH_PARENT,
                    collectionTrackingProvider
                )
            }

            ContentType.EXTERNAL_APP -> {
                // External holders take the size after the tracking provider, the reverse of the
                // argument order used by the other grid holders here.
                ExternalAppTeaserItem(
                    parent.inflate(LayoutIds.gridExternalTeaserItem),
                    collectionTrackingProvider,
                    ViewSize.MATCH_PARENT
                )
            }

            ContentType.EXTERNAL_CONTENT -> {
                ExternalContentTeaserItem(
                    parent.inflate(LayoutIds.gridExternalTeaserItem),
                    collectionTrackingProvider,
                    ViewSize.MATCH_PARENT
                )
            }

            else -> {
                LiveChannelTeaserItem(
                    parent.inflate(LayoutIds.gridTeaserItem),
                    ViewSize.MATCH_PARENT,
                    collectionTrackingProvider
                )
            }
        }
    }

    private fun bindProgramTeaser(holder: ProgramTeaserViewHolder, teaser: ProgramTeaser) {
        // The watchlist flag is false until a watchlist is assigned; assigning one rebinds all
        // rows through notifyDataSetChanged in the base class.
        holder.bind(
            teaser,
            watchlist != null && watchlist!!.isSelected(teaser.programId),
            isHighlightEnabled
        )
    }
}
