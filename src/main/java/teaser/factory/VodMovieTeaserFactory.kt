/*
 * Builds a VodMovieTeaser from a teaser that wraps a VodMovie. Most display parts (extra info,
 * release label, metadata, ribbon) come from MovieDetailsViewStateFactory, and VodTermsChecker
 * decides playback. Playability is checked twice with the same arguments: once for progress in
 * buildMovieTeaser and once in buildPlaybackInfo for the play action. The teaser image is
 * requested twice, at the default size for the card and at POSTER size for the splash image.
 */
package teaser.factory

import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.component.hub.vod.movie.details.MovieDetailsViewStateFactory
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodTermsChecker
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import progress.ProgramProgress
import factory.Channel2
import factory.ChannelFieldProvider
import localrecording.ProgramRecordingInfo
import app.teaser.action.MovieInfo
import app.teaser.action.NoAction
import app.teaser.action.PlayVodMovie
import teaser.VodMovieTeaser
import teaserstate.ActionsState
import app.media.ProgramDateFormatter
import app.media.ProgramAvailabilityChecker
import app.media.ImageUrlBuilder
import app.media.ImageSize
import app.media.LogoResolution
import app.teaser.action.DrawableIds
import recording.usecase.IsSeriesRecordingActive
import vod.getProgressFraction
import kotlin.Pair as StatusIntegerPair
import app.evsano.EvsaNoManager

internal class VodMovieTeaserFactory(
    evsaNoManager: EvsaNoManager,
    programInfoHelper: ProgramAvailabilityChecker,
    androidOSProvider: AndroidOsProvider,
    zapiImageUrlFactory: ImageUrlBuilder,
    channelLogoUriFactory: ChannelLogoUriFactory,
    channelFieldProvider: ChannelFieldProvider,
    private val vodMovieDetailsViewStateFactory: MovieDetailsViewStateFactory,
    private val vodSubscriptionUtils: VodTermsChecker
) : BaseTeaserFactory(
    evsaNoManager,
    programInfoHelper,
    androidOSProvider,
    zapiImageUrlFactory,
    channelLogoUriFactory,
    channelFieldProvider
) {

    /**
     * Only a playable movie gets a PlayVodMovie action, carrying the term chosen by
     * findAvailableTerm from the movie's catalog; otherwise playableData is NoAction. The info
     * icon and the MovieInfo action are set in both cases.
     */
    private fun buildPlaybackInfo(movie: VodMovie, vodStatus: VodStatus?): ActionsState {
        val actionInfo =
            if (vodSubscriptionUtils.isMoviePlayable(
                    movie,
                    vodStatus
                )
            ) {
                PlayVodMovie(
                    movie,
                    vodStatus,
                    vodSubscriptionUtils.findAvailableTerm(movie.termsCatalog),
                )
            } else {
                NoAction
            }
        return ActionsState(
            infoIcon = DrawableIds.INFO,
            true,
            infoActionInfo = MovieInfo(movie),
            playableData = actionInfo,
        )
    }

    fun buildMovieTeaser(
        teaser: Teaser,
        channel: Channel2?,
        isRecordingPlaying: IsRecordingPlaying?,
        isSeriesRecordingScheduled: IsSeriesRecordingActive?,
        recordingInfo: ProgramRecordingInfo?,
        vodStatus: VodStatus?,
        programProgress: ProgramProgress?
    ): VodMovieTeaser {
        // The cast throws unless teasable is a VodMovie.
        val movie = teaser.teasable as VodMovie
        // Progress is null for a movie that is not playable, even when vodStatus is present.
        val progress =
            if (vodSubscriptionUtils.isMoviePlayable(movie, vodStatus)) {
                StatusIntegerPair(vodStatus, movie.runtimeInMinutes).getProgressFraction()
            } else null

        // The id prefers teasableId and falls back to the movie's own id. Extra info and the
        // release label both use the MINI date style, and a movie without a brand passes a null
        // logo token.
        return VodMovieTeaser(
            id = teaser.teasableId ?: movie.id,
            title = teaser.title,
            subtitle = teaser.text,
            imageUrl = imageUrl(teaser.imageToken),
            channelNumber = channelNumber(),
            extraInfo = vodMovieDetailsViewStateFactory.createExtraInfo(
                vodMovie = movie,
                vodStatus = vodStatus,
                dateFormat = ProgramDateFormatter.DateFormatStyle.MINI,
            ),
            actions = buildPlaybackInfo(movie, vodStatus),
            movie = movie,
            vodProgress = progress,
            splashImage = imageUrl(teaser.imageToken, ImageSize.POSTER),
            logoUrl = imageUrlBuilder.buildLogoUrl(
                movie.brand?.logoToken,
                LogoResolution.ResolutionBrandLogo(true)
            ),
            releaseDate = vodMovieDetailsViewStateFactory.createLabel(
                vodMovie = movie,
                dateFormat = ProgramDateFormatter.DateFormatStyle.MINI,
            ),
            viewState = vodMovieDetailsViewStateFactory.createTeaserMetadata(movie),
            ribbon = vodMovieDetailsViewStateFactory.createRibbon(movie)
        )
    }
}
