/*
 * Turns a teaser that wraps a VodEpisode into an episode teaser model with metadata, an optional
 * badge, playback actions and watch progress. buildEpisodeTeaser casts the teasable and asks
 * VodTermsChecker whether the episode is playable. It computes progress only when the answer is
 * yes. The three private helpers each derive one part of the model from the episode, plus
 * vodStatus for the actions. Dates, durations and the season/episode words come from the injected
 * formatter and StringProvider.
 */
package teaser.factory

import com.google.common.base.Strings
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodTermsChecker
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.TeaserMetadataViewState
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.player.types.VodEpisodePlayableData
import progress.ProgramProgress
import factory.Channel2
import factory.ChannelFieldProvider
import localrecording.ProgramRecordingInfo
import app.teaser.action.OpenVodEpisode
import app.teaser.action.PlayVodEpisode
import teaser.VodEpisodeTeaser as EpisodeTeaserModel
import teaser.Label
import teaserstate.ActionsState
import app.platform.StringProvider
import app.config.PlayerMessages
import app.media.ProgramDateFormatter
import app.media.ProgramAvailabilityChecker
import app.media.ImageUrlBuilder
import app.media.LogoResolution
import recording.usecase.IsSeriesRecordingActive
import vod.getProgressFraction
import kotlin.Pair as StatusIntegerPair
import app.evsano.EvsaNoManager

internal class VodEpisodeTeaserFactory(
    evsaNoManager: EvsaNoManager,
    programInfoHelper: ProgramAvailabilityChecker,
    androidOSProvider: AndroidOsProvider,
    zapiImageUrlFactory: ImageUrlBuilder,
    channelLogoUriFactory: ChannelLogoUriFactory,
    channelFieldProvider: ChannelFieldProvider,
    private val vodSubscriptionUtils: VodTermsChecker,
    private val dateFormatHelper: ProgramDateFormatter,
    private val stringProvider: StringProvider
) : BaseTeaserFactory(
    evsaNoManager,
    programInfoHelper,
    androidOSProvider,
    zapiImageUrlFactory,
    channelLogoUriFactory,
    channelFieldProvider
) {

    /**
     * One OpenVodEpisode instance serves as both the open-details and the info action, so both
     * lead to the same series, season and episode. The play action is built whether or not the
     * episode is playable.
     */
    private fun buildPlaybackInfo(episode: VodEpisode, vodStatus: VodStatus?): ActionsState {
        val openDetailsAction =
            OpenVodEpisode(
                episode.seriesId,
                episode.seasonId,
                episode.id,
            )
        // The L suffix makes the duration product a Long, so 45 minutes becomes 2,700,000 ms. The
        // term is the first term of the first catalog, or null when either list is missing or
        // empty.
        return ActionsState(
            openDetailsActionInfo = openDetailsAction,
            playableData = PlayVodEpisode(
                VodEpisodePlayableData(
                    episode.id,
                    (episode.title.orEmpty()),
                    episode.subtitle.orEmpty(),
                    episode.imageToken,
                    durationInMillis = episode.runtimeInMinutes * 60000L,
                    term = episode.termsCatalogs?.firstOrNull()?.terms?.firstOrNull(),
                    episode.seriesId,
                    episode.seasonId,
                    episode.episodeNumber,
                    episode.seasonNumber
                ),
                vodStatus
            ),
            infoActionInfo = openDetailsAction
        )
    }

    /**
     * A non-empty ribbon takes precedence over the preview flag. A preview episode without a
     * ribbon gets its release date, in MINI style, as a Preview label. Any other episode gets no
     * badge.
     */
    private fun buildBadge(episode: VodEpisode): Label? {
        return when {
            episode.ribbon.isNullOrEmpty().not() -> {
                Label(
                    label = episode.ribbon,
                    labelType = Label.LabelType.Ribbon
                )
            }

            episode.preview -> {
                val text =
                    dateFormatHelper.formatReleaseDate(
                        episode.releaseDate,
                        ProgramDateFormatter.DateFormatStyle.MINI
                    )
                Label(
                    label = text,
                    labelType = Label.LabelType.Preview
                )
            }

            else -> null
        }
    }

    /**
     * Missing values become neutral defaults: year -1 and empty strings for age rating and genre.
     * The season/episode line is empty when episodeNumber is null.
     */
    private fun buildMetadata(episode: VodEpisode) =
        TeaserMetadataViewState(
            description = episode.description.orEmpty(),
            formattedDuration = dateFormatHelper.formatDuration(episode.runtimeInMinutes.toLong()),
            year = episode.year ?: -1,
            ageRating = episode.ageRating.orEmpty(),
            firstGenre = episode.genres?.firstOrNull().orEmpty(),
            booleanMetadata = episode.episodeNumber?.let {
                // A missing season number prints as "0" instead of dropping the season part.
                val seasonNumber = episode.seasonNumber?.toString() ?: "0"
                // Padding only adds zeros up to two characters and never truncates, so 7 becomes
                // "07" and 12 stays "12". With season 3 the line reads: the SEASON string, "3", a
                // space, the EPISODE string, "07".
                val episodeNumber = Strings.padStart(it.toString(), 2, '0')
                "${stringProvider.getString(PlayerMessages.SEASON)}$seasonNumber ${
                    stringProvider.getString(
                        PlayerMessages.EPISODE
                    )
                }$episodeNumber"
            }.orEmpty()
        )

    fun buildEpisodeTeaser(
        teaser: Teaser,
        channel: Channel2?,
        isRecordingPlaying: IsRecordingPlaying?,
        isSeriesRecordingScheduled: IsSeriesRecordingActive?,
        recordingInfo: ProgramRecordingInfo?,
        vodStatus: VodStatus?,
        programProgress: ProgramProgress?
    ): EpisodeTeaserModel {
        // The cast throws unless teasable is a VodEpisode, so only matching teasers may be routed
        // here.
        val episode = teaser.teasable as VodEpisode
        val isPlayable = vodSubscriptionUtils.isEpisodePlayable(episode, vodStatus)
        // Progress is computed only for playable episodes, from vodStatus paired with the runtime
        // in minutes; otherwise it stays null.
        val progress =
            if (isPlayable) StatusIntegerPair(vodStatus, episode.runtimeInMinutes).getProgressFraction() else null

        // The id prefers teasableId and falls back to the episode's own id. channelNumber is
        // called without arguments, and an episode without a brand passes a null logo token.
        return EpisodeTeaserModel(
            id = teaser.teasableId ?: episode.id,
            title = teaser.title,
            subtitle = teaser.text,
            imageUrl = imageUrl(teaser.imageToken),
            channelNumber = channelNumber(),
            logoUrl = imageUrlBuilder.buildLogoUrl(
                episode.brand?.logoToken,
                LogoResolution.ResolutionBrandLogo(true)
            ),
            metadata = buildMetadata(episode),
            label = buildBadge(episode),
            actions = buildPlaybackInfo(episode, vodStatus),
            episode = episode,
            status = vodStatus,
            vodProgress = progress,
            isPlayable = isPlayable
        )
    }
}
