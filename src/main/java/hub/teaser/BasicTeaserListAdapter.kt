/*
 * Feeds teasers into basic list rows: getItemViewType turns each teaser's class into a
 * BasicContentType value, onCreateViewHolder turns that value back into one of four holder
 * classes, and onBindViewHolder hands the item to the matching holder with a cast. The three
 * methods must stay in step, because a holder that meets the wrong teaser type throws
 * ClassCastException on the cast. Program rows also read the shared watchlist and highlight state
 * kept in TeaserListAdapter.
 */
package hub.teaser

import android.view.ViewGroup
import app.config.LayoutIds
import app.content.basic.BasicContentType
import app.teaser.action.CollectionViewHolder
import teaser.EditorialPageTeaser
import teaser.ProgramTeaser
import teaser.SeriesTeaser
import tracking.CollectionTrackingProvider
import app.ui.inflate
import ui.teaser.EditorialTeaserViewHolder
import ui.teaser.LiveTeaserViewHolder
import ui.teaser.ProgramTeaserViewHolder
import ui.teaser.SeriesTeaserViewHolder

class BasicTeaserListAdapter(
    private val collectionTrackingProvider: CollectionTrackingProvider
) : TeaserListAdapter() {

    /**
     * The when yields an enum constant and .value turns it into the Int that RecyclerView stores
     * per row; onCreateViewHolder reverses it with fromValue.
     */
    override fun getItemViewType(position: Int): Int {
        val featuredTeaser = getItem(position)
        return when (featuredTeaser) {
            is ProgramTeaser -> {
                BasicContentType.PROGRAM
            }

            is SeriesTeaser -> {
                BasicContentType.SERIES
            }

            is EditorialPageTeaser -> {
                BasicContentType.EDITORIAL
            }

            else -> BasicContentType.DEFAULT
        }.value
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        val teaser = getItem(position)

        // Set on every bind so that a holder reused after onViewRecycled cleared its listener gets
        // the adapter's current one again.
        holder.listener = itemState

        when (holder) {
            is ProgramTeaserViewHolder -> {
                bindProgramTeaser(holder, teaser as ProgramTeaser)
            }

            is SeriesTeaserViewHolder -> {
                holder.bind(teaser as SeriesTeaser)
            }

            is LiveTeaserViewHolder -> {
                // DEFAULT rows take the teaser uncast, since their class is whatever the other
                // branches did not match.
                holder.bind(teaser)
            }

            is EditorialTeaserViewHolder -> {
                holder.bind(teaser as EditorialPageTeaser)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CollectionViewHolder {
        // PROGRAM, EDITORIAL and DEFAULT share the basicTeaserItem layout; only series rows
        // inflate their own.
        return when (BasicContentType.fromValue(viewType)) {
            BasicContentType.PROGRAM -> {
                // Both lateinit providers are read with get() for each new program holder, so they
                // must be set before the first program row is created or this throws
                // UninitializedPropertyAccessException.
                ProgramTeaserViewHolder(
                    parent.inflate(LayoutIds.basicTeaserItem),
                    collectionTrackingProvider,
                    liveProgressTimeViewPresenterProvider.get(),
                    recordingStatusLiveIconPresenterProvider.get()
                )
            }

            BasicContentType.SERIES -> {
                SeriesTeaserViewHolder(
                    parent.inflate(LayoutIds.basicSeriesTeaserItem),
                    collectionTrackingProvider
                )
            }

            BasicContentType.EDITORIAL -> {
                EditorialTeaserViewHolder(
                    parent.inflate(LayoutIds.basicTeaserItem),
                    collectionTrackingProvider
                )
            }

            BasicContentType.DEFAULT -> {
                LiveTeaserViewHolder(
                    parent.inflate(LayoutIds.basicTeaserItem),
                    collectionTrackingProvider
                )
            }
        }
    }

    private fun bindProgramTeaser(holder: ProgramTeaserViewHolder, teaser: ProgramTeaser) {
        // The middle flag is false while no watchlist is set; otherwise the watchlist is asked
        // whether this programId is selected.
        holder.bind(
            teaser,
            watchlist != null && watchlist!!.isSelected(teaser.programId),
            isHighlightEnabled
        )
    }
}
