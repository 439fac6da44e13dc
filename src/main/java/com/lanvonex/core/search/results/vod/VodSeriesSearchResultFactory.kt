/*
 * Assembles a series entry for the search results list from a VodSeries alone, with no status
 * lookup. The thumbnail URL fills description, and seasonCount is the size of the seasons list.
 * The ribbon is copied as it is, and a missing title or image style falls back to an empty string
 * or UNKNOWN.
 */
package com.lanvonex.core.search.results.vod

import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewStateFactory
import com.lanvonex.core.model.ImageStyle
import com.lanvonex.core.model.VodSeries
import results.VodSeriesLabel as VodSeriesItem
import results.VodSeriesSearchResult
import vod.buildSeriesSubtitle
import app.media.ImageUrlBuilder
import app.media.LogoResolution

class VodSeriesSearchResultFactory(private val imageUrlFactory: ImageUrlBuilder) {

    fun create(vodSeries: VodSeries) = VodSeriesSearchResult(
        title = vodSeries.title.orEmpty(),
        subtitle = vodSeries.buildSeriesSubtitle(),
        description = imageUrlFactory.buildThumbnailUrl(vodSeries.imageToken),
        style = vodSeries.imageStyle ?: ImageStyle.UNKNOWN,
        seasonCount = vodSeries.seasons.size,
        ribbon = vodSeries.ribbon,
        teaserMetadata = VodSeriesDetailsViewStateFactory.createTeaserMetadata(vodSeries),
        brandLogoUrl = imageUrlFactory.buildLogoUrl(vodSeries.brand?.logoToken, LogoResolution.ResolutionBrandLogo(true)),
        action = VodSeriesItem(vodSeries)
    )
}
