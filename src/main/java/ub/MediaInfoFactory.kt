package ub

import com.google.android.gms.cast.MediaInfo
import com.lanvonex.cast.api.model.CastPlayableInfo
import config.ConfigSource
import config.ConfigStore
import profile.ProfileSource
import profile.ProfileStore
import repository.RepositoryDataSource

/**
 * Describes a playable to the cast receiver: its stream, what to show about it, and, as custom
 * data, its DRM licence, its ads and the playable itself (the watch info).
 */
class MediaInfoFactory(
    private val mediaInfoCustomDataFactoy: ConfigStore,
    private val mediaInfoBuilderFactory: ConfigSource,
    private val metaDataBuilder: RepositoryDataSource,
    private val startAbsoluteTimeCalculator: ProfileStore,
    private val durationCalculator: ProfileSource,
) {

    fun create(playableInfo: CastPlayableInfo): MediaInfo {
        val builder = mediaInfoBuilderFactory.create(playableInfo, mediaInfoCustomDataFactoy.create(playableInfo))
            .setMetadata(metaDataBuilder.create(playableInfo))
        durationCalculator.calculate(playableInfo)?.let { builder.setStreamDuration(it) }
        val mediaInfo = builder.build()
        startAbsoluteTimeCalculator.calculate(playableInfo)?.let { mediaInfo.writer.setStartAbsoluteTime(it) }
        return mediaInfo
    }
}
