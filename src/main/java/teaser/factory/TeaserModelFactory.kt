/*
 * Routes a Teaser to exactly one type-specific factory, chosen by its teasableType, and returns
 * that factory's result as the common TeaserModel type. The class keeps no state beyond the twelve
 * factories injected at construction. createTeaserModel is the single entry point, and it only
 * picks a branch. Every branch forwards the same seven arguments unchanged, so each sub-factory
 * gets the full context even when it ignores most of it. Any teasableType without an explicit
 * branch falls through to the default factory, so a type with no match never leaves the call
 * without a result.
 */
package teaser.factory

import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodStatus
import progress.ProgramProgress
import factory.Channel2
import localrecording.ProgramRecordingInfo
import teaser.Teaser2 as TeaserModel
import recording.usecase.IsSeriesRecordingActive

/**
 * The internal constructor limits creation of instances to the same module, while
 * createTeaserModel itself stays public.
 */
class TeaserModelFactory internal constructor(
    private val programTeaserFactory: ProgramTeaserFactory,
    private val seriesTeaserFactory: SeriesTeaserFactory,
    private val editorialPageTeaserFactory: EditorialPageTeaserFactory,
    private val editorialCollectionFactory: EditorialCollectionFactory,
    private val vodMovieTeaserFactory: VodMovieTeaserFactory,
    private val vodSeriesTeaserFactory: VodSeriesTeaserFactory,
    private val tvMetaChannelTeaserFactory: TvMetaChannelTeaserFactory,
    private val localRecordingTeaserModelFactory: LocalRecordingTeaserModelFactory,
    private val externalAppTeaserFactory: ExternalAppTeaserFactory,
    private val externalContentTeaserFactory: ExternalContentTeaserFactory,
    private val vodEpisodeTeaserFactory: VodEpisodeTeaserFactory,
    private val defaultTeaserFactory: DefaultTeaserFactory
) {

    /**
     * The channel, recording, VOD and progress inputs are all nullable, and this method neither
     * checks nor transforms them, so the chosen factory handles any nulls. For example, a
     * VOD_EPISODE teaser goes only to vodEpisodeTeaserFactory, which reads the episode and
     * vodStatus and never uses channel or the recording inputs.
     */
    fun createTeaserModel(
        teaser: Teaser,
        channel: Channel2?,
        isRecordingPlaying: IsRecordingPlaying?,
        isSeriesRecordingScheduled: IsSeriesRecordingActive?,
        recordingInfo: ProgramRecordingInfo?,
        vodStatus: VodStatus?,
        programProgress: ProgramProgress?
    ): TeaserModel {
        // The when is used as an expression, so each branch's result must be a subtype of
        // TeaserModel. The more specific return types of the VOD movie, series and episode
        // factories meet this requirement.
        return when (teaser.teasableType) {
            TeasableType.TV_BROADCAST -> {
                programTeaserFactory.buildProgramTeaser(
                    teaser,
                    channel,
                    isRecordingPlaying,
                    isSeriesRecordingScheduled,
                    recordingInfo,
                    vodStatus,
                    programProgress
                )
            }

            // TV_SERIES goes to seriesTeaserFactory, not to vodSeriesTeaserFactory, even though
            // both expose a method named buildSeriesTeaser. VOD_SERIES has its own branch further
            // down.
            TeasableType.TV_SERIES -> {
                seriesTeaserFactory.buildSeriesTeaser(
                    teaser,
                    channel,
                    isRecordingPlaying,
                    isSeriesRecordingScheduled,
                    recordingInfo,
                    vodStatus,
                    programProgress
                )
            }

            TeasableType.EDITORIAL_PAGE -> {
                editorialPageTeaserFactory.buildEditorialPageTeaser(
                    teaser,
                    channel,
                    isRecordingPlaying,
                    isSeriesRecordingScheduled,
                    recordingInfo,
                    vodStatus,
                    programProgress
                )
            }

            TeasableType.EDITORIAL_TEASER_COLLECTION -> {
                editorialCollectionFactory.buildEditorialCollection(
                    teaser,
                    channel,
                    isRecordingPlaying,
                    isSeriesRecordingScheduled,
                    recordingInfo,
                    vodStatus,
                    programProgress
                )
            }

            // The VOD movie, series and episode factories each cast teaser.teasable to a concrete
            // model class. The type tag chosen here must therefore match the teasable's real
            // class, or those factories throw.
            TeasableType.VOD_MOVIE -> {
                vodMovieTeaserFactory.buildMovieTeaser(
                    teaser,
                    channel,
                    isRecordingPlaying,
                    isSeriesRecordingScheduled,
                    recordingInfo,
                    vodStatus,
                    programProgress
                )
            }

            TeasableType.VOD_SERIES -> {
                vodSeriesTeaserFactory.buildSeriesTeaser(
                    teaser,
                    channel,
                    isRecordingPlaying,
                    isSeriesRecordingScheduled,
                    recordingInfo,
                    vodStatus,
                    programProgress
                )
            }

            // TV_META_CHANNEL teasers take their model id from teaser.cid, while the VOD factories
            // prefer teasableId.
            TeasableType.TV_META_CHANNEL -> {
                tvMetaChannelTeaserFactory.buildChannelTeaser(
                    teaser,
                    channel,
                    isRecordingPlaying,
                    isSeriesRecordingScheduled,
                    recordingInfo,
                    vodStatus,
                    programProgress
                )
            }

            TeasableType.LOCAL_RECORDING -> {
                localRecordingTeaserModelFactory.buildLocalRecordingTeaser(
                    teaser,
                    channel,
                    isRecordingPlaying,
                    isSeriesRecordingScheduled,
                    recordingInfo,
                    vodStatus,
                    programProgress
                )
            }

            TeasableType.EXTERNAL_APP -> {
                externalAppTeaserFactory.buildExternalAppTeaser(
                    teaser,
                    channel,
                    isRecordingPlaying,
                    isSeriesRecordingScheduled,
                    recordingInfo,
                    vodStatus,
                    programProgress
                )
            }

            TeasableType.EXTERNAL_CONTENT -> {
                externalContentTeaserFactory.buildExternalContentTeaser(
                    teaser,
                    channel,
                    isRecordingPlaying,
                    isSeriesRecordingScheduled,
                    recordingInfo,
                    vodStatus,
                    programProgress
                )
            }

            TeasableType.VOD_EPISODE -> {
                vodEpisodeTeaserFactory.buildEpisodeTeaser(
                    teaser,
                    channel,
                    isRecordingPlaying,
                    isSeriesRecordingScheduled,
                    recordingInfo,
                    vodStatus,
                    programProgress
                )
            }

            else -> {
                // This catch-all covers any teasableType without its own branch above. It receives
                // the same arguments as every other factory.
                defaultTeaserFactory.buildDefaultTeaser(
                    teaser,
                    channel,
                    isRecordingPlaying,
                    isSeriesRecordingScheduled,
                    recordingInfo,
                    vodStatus,
                    programProgress
                )
            }
        }
    }

}
