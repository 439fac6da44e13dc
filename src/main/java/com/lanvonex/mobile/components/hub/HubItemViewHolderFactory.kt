/*
 * Builds the view holder for each hub row type. For each type it inflates the matching layout from
 * LayoutIds, then wraps it in the holder class with the dependencies that holder needs. The
 * presenter and ad builder dependencies are passed in as Providers rather than as instances, so
 * each holder decides when to call get().
 */
package com.lanvonex.mobile.components.hub

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.config.LayoutIds
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexPresenterFactory
import com.lanvonex.core.provider.AdManagerAdViewBuilder
import com.lanvonex.core.views.live.LiveProgressTimePresenter
import com.lanvonex.core.views.live.RecordingStatePresenter
import com.lanvonex.mobile.components.hub.HubAdapter.Companion.ItemViewType
import com.lanvonex.mobile.components.hub.carousel.CarouselViewHolder
import com.lanvonex.mobile.components.hub.marquee.MarqueeViewHolder
import com.lanvonex.mobile.components.hub.marquee.presenter.MarqueeTeaserPresenterFactory
import ads.view.AdContainerViewHolder
import galranex.HubItemViewHolder
import javax.inject.Provider

@StabilityInferred(parameters = 0)
class HubItemViewHolderFactory(
    private val liveProgressTimeViewPresenterProvider: Provider<LiveProgressTimePresenter>,
    private val recordingStatusLiveIconViewPresenterProvider: Provider<RecordingStatePresenter>,
    private val seldeMexPresenterFactory: SeldeMexPresenterFactory,
    private val marqueePresenterFactory: MarqueeTeaserPresenterFactory,
    private val adViewBuilderProvider: Provider<AdManagerAdViewBuilder>
) {

    /**
     * The when is exhaustive over ItemViewType with no else branch, so adding a constant will not
     * compile until it has a branch here.
     */
    fun createViewHolder(parent: ViewGroup, hubItemViewType: ItemViewType): HubItemViewHolder {
        val viewHolder: HubItemViewHolder = when (hubItemViewType) {
            ItemViewType.CAROUSEL -> {
                // attachToRoot is false because RecyclerView attaches the holder's view itself.
                val carouselView = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.carouselView, parent, false)
                // Carousels get the teaser collection presenter factory; the marquee branch
                // instead gets the marquee teaser presenter factory.
                CarouselViewHolder(
                    carouselView,
                    liveProgressTimeViewPresenterProvider,
                    recordingStatusLiveIconViewPresenterProvider,
                    seldeMexPresenterFactory
                )
            }
            ItemViewType.MARQUEE -> {
                val marqueeView = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.marqueeView, parent, false)
                MarqueeViewHolder(
                    marqueeView,
                    liveProgressTimeViewPresenterProvider,
                    recordingStatusLiveIconViewPresenterProvider,
                    marqueePresenterFactory
                )
            }
            ItemViewType.AD -> {
                val adView = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.adView, parent, false)

                // Ad rows need only the ad view builder provider, not the live or recording
                // presenters.
                AdContainerViewHolder(adView, adViewBuilderProvider)
            }
        }
        return viewHolder
    }
}
