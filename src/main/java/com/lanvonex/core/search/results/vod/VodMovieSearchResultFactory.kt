/*
 * Assembles one movie entry for the search results list from a VodMovie and its optional status.
 * Image, thumbnail and brand logo URLs come from the image URL builder. Subtitle, extra info,
 * badge, ribbon and teaser metadata come from the movie details view-state helpers, so these
 * fields are formatted the same way here as on the details screen.
 */
package com.lanvonex.core.search.results.vod

import com.lanvonex.core.component.hub.vod.movie.details.MovieDetailsViewStateFactory
import com.lanvonex.core.model.ImageStyle
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import results.VodMovieLabel as VodMovieItem
import results.VodMovieSearchResult
import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.media.LogoResolution
import app.media.ProgramDateFormatter

class VodMovieSearchResultFactory(
    private val imageUrlFactory: ImageUrlBuilder,
    private val dateFormatHelper: ProgramDateFormatter,
    private val vodMovieDetailsViewStateFactory: MovieDetailsViewStateFactory,
) {

    /**
     * A null title becomes an empty string and a null image style becomes UNKNOWN. The possibly
     * null vodStatus reaches only createExtraInfo. Extra info and the badge both use the MINI date
     * style.
     */
    fun create(vodMovie: VodMovie, vodStatus: VodStatus?) = VodMovieSearchResult(
        title = vodMovie.title.orEmpty(),
        subtitle = MovieDetailsViewStateFactory.buildSubtitle(dateFormatHelper, vodMovie),
        description = imageUrlFactory.buildImageUrl(vodMovie.imageToken, ImageSize.POSTER),
        style = vodMovie.imageStyle ?: ImageStyle.UNKNOWN,
        extraInfo = vodMovieDetailsViewStateFactory.createExtraInfo(
            vodMovie,
            vodStatus,
            ProgramDateFormatter.DateFormatStyle.MINI
        ),
        brandLogoUrl = imageUrlFactory.buildLogoUrl(vodMovie.brand?.logoToken, LogoResolution.ResolutionBrandLogo(true)),
        badge = vodMovieDetailsViewStateFactory.createLabel(vodMovie, ProgramDateFormatter.DateFormatStyle.MINI),
        thumbnailUrl = imageUrlFactory.buildThumbnailUrl(
            vodMovie.imageToken
        ),
        ribbon = vodMovieDetailsViewStateFactory.createRibbon(vodMovie),
        teaserMetadata = vodMovieDetailsViewStateFactory.createTeaserMetadata(vodMovie),
        action = VodMovieItem(vodMovie)
    )
}
