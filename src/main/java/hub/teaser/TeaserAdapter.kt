/*
 * Shows a list of Teaser2 items in a RecyclerView, with one view holder class per teaser subtype.
 * getItemViewType maps the item's class to a TeaserType and hands its int to RecyclerView.
 * onCreateViewHolder maps that int back through fromValue to inflate a layout and build the
 * matching holder. onBindViewHolder then casts the item to the type that holder expects. The
 * class-to-type and type-to-holder mappings must stay in step, or a bind fails with
 * ClassCastException. Diffing comes from TeaserListAdapter.callback(). teaserListener is set on
 * each holder when it is bound and cleared when it is recycled.
 */
package hub.teaser

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.config.LayoutIds
import javax.inject.Provider
import app.teaser.action.CollectionViewHolder
import app.teaser.action.TeaserActionListener
import teaser.EditorialCollectionTeaser
import teaser.EditorialPageTeaser
import teaser.ExternalAppTeaser
import teaser.ExternalContentTeaser
import teaser.ProgramTeaser
import teaser.ProviderTeaser
import teaser.SeriesTeaser
import teaser.Teaser2
import teaser.VodEpisodeTeaser
import teaser.VodMovieTeaser
import teaser.VodSeriesTeaser
import tracking.CollectionTrackingProvider
import app.ui.inflate
import com.lanvonex.core.views.live.LiveProgressTimePresenter
import com.lanvonex.core.views.live.RecordingStatePresenter
import com.lanvonex.mobile.components.hub.teaser.griditems.EditorialCollectionTeaserItem
import com.lanvonex.mobile.components.hub.teaser.griditems.EditorialPageTeaserItem
import com.lanvonex.mobile.components.hub.teaser.griditems.ExternalAppTeaserItem
import com.lanvonex.mobile.components.hub.teaser.griditems.ExternalContentTeaserItem
import com.lanvonex.mobile.components.hub.teaser.griditems.LiveChannelTeaserItem
import com.lanvonex.mobile.components.hub.teaser.griditems.ProgramTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.ProviderTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.SeriesTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.VodEpisodeViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.VodMovieTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.VodSeriesTeaserItem
import hub.teaser.TeaserAdapter.TeaserType.*

class TeaserAdapter(
    private val collectionTrackingProvider: CollectionTrackingProvider,
    private val liveProgressTimeViewPresenterProvider: Provider<LiveProgressTimePresenter>,
    private val recordingStatusLiveIconPresenterProvider: Provider<RecordingStatePresenter>,
) :
    ListAdapter<Teaser2, CollectionViewHolder>(TeaserListAdapter.callback()) {

    // Read at each bind, so a new listener reaches only holders bound after the change.
    var teaserListener: TeaserActionListener? = null

    override fun onBindViewHolder(teaserViewHolder: CollectionViewHolder, position: Int) {
        val item = getItem(position)
        teaserViewHolder.listener = teaserListener

        // Each cast assumes getItemViewType chose this holder for this item's class.
        // LiveChannelTeaserItem gets the item uncast, because any Teaser2 subtype not matched in
        // getItemViewType ends up there.
        when (teaserViewHolder) {
            is ProgramTeaserViewHolder -> teaserViewHolder.bind(item as ProgramTeaser)
            is ProviderTeaserViewHolder -> teaserViewHolder.bind(item as ProviderTeaser)
            is EditorialPageTeaserItem -> teaserViewHolder.bindPage(item as EditorialPageTeaser)
            is EditorialCollectionTeaserItem -> teaserViewHolder.bindCollection(item as EditorialCollectionTeaser)
            is SeriesTeaserViewHolder -> teaserViewHolder.bind(item as SeriesTeaser)
            is VodMovieTeaserViewHolder -> teaserViewHolder.bind(item as VodMovieTeaser)
            is VodSeriesTeaserItem -> teaserViewHolder.bindSeries(item as VodSeriesTeaser)
            is ExternalAppTeaserItem -> teaserViewHolder.bindApp(item as ExternalAppTeaser)
            is ExternalContentTeaserItem -> teaserViewHolder.bindContent(item as ExternalContentTeaser)
            is VodEpisodeViewHolder -> teaserViewHolder.bind(item as VodEpisodeTeaser)
            is LiveChannelTeaserItem -> teaserViewHolder.bindTeaser(item)
        }
    }

    // An int that fromValue does not know becomes DEFAULT. DEFAULT has no branch of its own, so it
    // falls to else and builds a LiveChannelTeaserItem on the program layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder = when (TeaserType.fromValue(viewType)) {
        PROGRAM -> {
            val view: View = parent.inflate(LayoutIds.programTeaserLayout)

            // Only PROGRAM holders take presenters, one from each provider per holder created,
            // since get() is called on every creation.
            ProgramTeaserViewHolder(
                view,
                ViewSize.DEFAULT,
                collectionTrackingProvider,
                liveProgressTimeViewPresenterProvider.get(),
                recordingStatusLiveIconPresenterProvider.get(),
            )
        }

        PROVIDER -> ProviderTeaserViewHolder(parent.inflate(LayoutIds.providerTeaserLayout), collectionTrackingProvider)
        // Editorial page and collection holders inflate the same layout.
        EDITORIAL_PAGE -> EditorialPageTeaserItem(parent.inflate(LayoutIds.editorialTeaserLayout), ViewSize.DEFAULT, collectionTrackingProvider)
        EDITORIAL_COLLECTION -> EditorialCollectionTeaserItem(parent.inflate(LayoutIds.editorialTeaserLayout), ViewSize.DEFAULT, collectionTrackingProvider)
        SERIES -> SeriesTeaserViewHolder(parent.inflate(LayoutIds.seriesTeaserLayout), ViewSize.DEFAULT, collectionTrackingProvider)
        VOD_MOVIE -> VodMovieTeaserViewHolder(parent.inflate(LayoutIds.vodMovieTeaserLayout), ViewSize.DEFAULT, collectionTrackingProvider)
        VOD_SERIES -> VodSeriesTeaserItem(parent.inflate(LayoutIds.vodSeriesTeaserLayout), ViewSize.DEFAULT, collectionTrackingProvider)
        VOD_EPISODE -> VodEpisodeViewHolder(parent.inflate(LayoutIds.vodEpisodeTeaserLayout), ViewSize.DEFAULT, collectionTrackingProvider)
        EXTERNAL_APP -> ExternalAppTeaserItem(parent.inflate(LayoutIds.externalTeaserLayout), collectionTrackingProvider)
        // External app and external content holders also share one layout.
        EXTERNAL_CONTENT -> ExternalContentTeaserItem(parent.inflate(LayoutIds.externalTeaserLayout), collectionTrackingProvider)
        else -> LiveChannelTeaserItem(parent.inflate(LayoutIds.programTeaserLayout), ViewSize.DEFAULT, collectionTrackingProvider)
    }

    // Calls the holder's argument-free bind() and then drops the listener, so a recycled holder
    // holds no reference to it.
    override fun onViewRecycled(holder: CollectionViewHolder) {
        super.onViewRecycled(holder)
        holder.bind()
        holder.listener = null
    }

    // Derived from the Int hash of the teaser id, widened to Long, so equal ids always give equal
    // item ids.
    override fun getItemId(position: Int) = getItem(position).id.hashCode().toLong()

    // Any Teaser2 subtype not listed maps to DEFAULT, whose value 11 selects
    // LiveChannelTeaserItem.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ProgramTeaser -> PROGRAM
        is ProviderTeaser -> PROVIDER
        is EditorialPageTeaser -> EDITORIAL_PAGE
        is EditorialCollectionTeaser -> EDITORIAL_COLLECTION
        is SeriesTeaser -> SERIES
        is VodMovieTeaser -> VOD_MOVIE
        is VodSeriesTeaser -> VOD_SERIES
        is ExternalAppTeaser -> EXTERNAL_APP
        is ExternalContentTeaser -> EXTERNAL_CONTENT
        is VodEpisodeTeaser -> VOD_EPISODE
        else -> DEFAULT
    }.value

    // The values travel through RecyclerView as view-type ints. No entry has value 1, so
    // fromValue(1) gives DEFAULT.
    enum class TeaserType(val value: Int) {
        PROGRAM(0),
        PROVIDER(2),
        EDITORIAL_PAGE(3),
        SERIES(4),
        VOD_MOVIE(5),
        VOD_SERIES(6),
        EDITORIAL_COLLECTION(7),
        EXTERNAL_APP(8),
        EXTERNAL_CONTENT(9),
        VOD_EPISODE(10),
        DEFAULT(11),
        ;

        companion object {
            /**
             * Must mirror the enum values case by case. For example, fromValue(7) gives
             * EDITORIAL_COLLECTION, while 11 or any unlisted int gives DEFAULT.
             */
            fun fromValue(value: Int) = when (value) {
                0 -> PROGRAM
                2 -> PROVIDER
                3 -> EDITORIAL_PAGE
                4 -> SERIES
                5 -> VOD_MOVIE
                6 -> VOD_SERIES
                7 -> EDITORIAL_COLLECTION
                8 -> EXTERNAL_APP
                9 -> EXTERNAL_CONTENT
                10 -> VOD_EPISODE
                else -> DEFAULT
            }
        }
    }
}
