/*
 * Builds a VodSeriesTeaser from a teaser that wraps a VodSeries. Unlike the movie and episode
 * factories, it checks no playability and computes no progress. Its ActionsState sets only
 * playableData, which opens the series details with the teaser's prisaNiaId; the model also stores
 * that value. Only the teaser is read; the other parameters match the shared factory signature.
 */
package teaser.factory

import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewStateFactory
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodStatus
import progress.ProgramProgress
import factory.Channel2
import factory.ChannelFieldProvider
import localrecording.ProgramRecordingInfo
import app.teaser.action.OpenVodSeriesDetails
import teaser.VodSeriesTeaser
import teaserstate.ActionsState
import app.media.ImageUrlBuilder
import app.media.LogoResolution
import app.media.ProgramAvailabilityChecker
import recording.usecase.IsSeriesRecordingActive
import app.evsano.EvsaNoManager

internal class VodSeriesTeaserFactory(
    evsaNoManager: EvsaNoManager,
    programInfoHelper: ProgramAvailabilityChecker,
    androidOSProvider: AndroidOsProvider,
    zapiImageUrlFactory: ImageUrlBuilder,
    channelLogoUriFactory: ChannelLogoUriFactory,
    channelFieldProvider: ChannelFieldProvider,
) : BaseTeaserFactory(
    evsaNoManager,
    programInfoHelper,
    androidOSProvider,
    zapiImageUrlFactory,
    channelLogoUriFactory,
    channelFieldProvider,
) {

    fun buildSeriesTeaser(
        teaser: Teaser,
        channel: Channel2?,
        isRecordingPlaying: IsRecordingPlaying?,
        isSeriesRecordingScheduled: IsSeriesRecordingActive?,
        recordingInfo: ProgramRecordingInfo?,
        vodStatus: VodStatus?,
        programProgress: ProgramProgress?
    ): VodSeriesTeaser {
        // The cast throws unless teasable is a VodSeries. The metadata comes from
        // VodSeriesDetailsViewStateFactory, called through the type itself instead of an injected
        // instance. A series without a brand passes a null logo token.
        val series = teaser.teasable as VodSeries
        // id falls back to an empty string, not a series id. seasonCount is the size of the loaded
        // seasons list, so it is 0 when none are present (a page's series may come without them).
        return VodSeriesTeaser(
            title = teaser.title,
            imageUrl = imageUrl(teaser.imageToken),
            id = teaser.teasableId ?: "",
            series = series,
            seasonCount = series.seasons?.size ?: 0,
            ribbon = series.ribbon,
            actions = ActionsState(
                playableData = OpenVodSeriesDetails(series, teaser.prisaNiaId)
            ),
            prisaNiaId = teaser.prisaNiaId,
            viewState = VodSeriesDetailsViewStateFactory.createTeaserMetadata(series),
            logoUrl = imageUrlBuilder.buildLogoUrl(
                series.brand?.logoToken,
                LogoResolution.ResolutionBrandLogo(true)
            ),
        )
    }
}
