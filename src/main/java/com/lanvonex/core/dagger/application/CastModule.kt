/*
 * Wires the cast mapping chain. A CastPlayableInfoMapper and the EPG, image, channel and
 * media-info sources go into a CastPlayableMapper. That mapper, the load-request use case and the
 * ad-marker eligibility check then go into CastMediaLoader.
 */
package com.lanvonex.core.dagger.application

import factory.ChannelsDataSource
import com.lanvonex.core.cast.CastMediaLoader
import com.lanvonex.core.cast.CastPlayableInfoMapper
import com.lanvonex.core.cast.CastPlayableMapper
import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.epg.EpgRepository
import feature.flags.Gt12AdMarkerEligibility
import app.media.ImageUrlBuilder
import ub.MediaInfoFactory as Repository
import mediarequest.BuildMediaLoadRequestDataUseCase

class CastModule {
    /**
     * Each call builds a fresh mapper with no arguments.
     */
    fun provideCastPlayableInfoMapper(): CastPlayableInfoMapper = CastPlayableInfoMapper()

    fun provideCastController(
        mediaRequestInfoMapper: CastPlayableMapper,
        buildMediaLoadRequestDataUseCase: BuildMediaLoadRequestDataUseCase,
        gt12Content: Gt12AdMarkerEligibility
    ): CastMediaLoader {
        // The arguments pass to the constructor in the order they are received.
        return CastMediaLoader(mediaRequestInfoMapper, buildMediaLoadRequestDataUseCase, gt12Content)
    }

    fun createMediaRequestInfoMapper(
        epgRepository: EpgRepository,
        zapiImageUrlFactory: ImageUrlBuilder,
        channelsDataSource: ChannelsDataSource,
        channelLogoUriFactory: ChannelLogoUriFactory,
        castPlayableInfoMapper: CastPlayableInfoMapper,
        mediaInfoFactory: Repository
    ): CastPlayableMapper {
        // The mediaInfoFactory parameter has type ub.MediaInfoFactory, imported here under the
        // alias Repository.
        return CastPlayableMapper(
            epgRepository, zapiImageUrlFactory, channelsDataSource, channelLogoUriFactory, castPlayableInfoMapper,
            mediaInfoFactory
        )
    }
}
