/*
 * Constructs a set of media-info collaborators and wires them together through their arguments.
 * Gson feeds CastMediaInfoParser, which feeds the custom-data mapper, and ContentIdFactory plus
 * Gson build ConfigSource. ConfigStore, ConfigSource, RepositoryDataSource, ProfileStore and
 * ProfileSource combine into the MediaInfoFactory aliased as Repository. The class holds no state,
 * and each call constructs new objects.
 */
package com.lanvonex.core.dagger.application

import androidx.compose.runtime.internal.StabilityInferred
import app.cast.mediainfo.CastMediaInfoParser
import com.google.gson.Gson
import mediarequest.BuildMediaLoadRequestDataUseCase
import mediainfo.MapMediaInfoCustomDataUseCase as MediaInfoCustomDataProvider
import config.ConfigSource
import config.ConfigStore
import contentid.ContentIdFactory
import mediatime.CurrentTimeCalculator
import profile.ProfileSource
import profile.ProfileStore
import ub.MediaInfoFactory as Repository
import repository.RepositoryDataSource

@StabilityInferred(parameters = 0)
class MediaInfoModule {

    fun provideContentIdFactory(): ContentIdFactory {
        return ContentIdFactory()
    }

    fun provideCurrentTimeCalculator(): CurrentTimeCalculator {
        return CurrentTimeCalculator()
    }

    /**
     * Method names follow the parameter names of the consumers, not the returned types: this
     * returns a ProfileSource, which provideMediaInfoBuilder takes as durationCalculator.
     */
    fun provideDurationCalculator(): ProfileSource {
        return ProfileSource()
    }

    fun provideMediaInfoCustomDataProvider(
        mediaInfoCustomDataDeserializer: CastMediaInfoParser,
    ) = MediaInfoCustomDataProvider(mediaInfoCustomDataDeserializer)

    fun provideMediaInfoBuilderFactory(
        contentIdFactory: ContentIdFactory,
        gson: Gson,
    ) =
        ConfigSource(contentIdFactory, gson)

    fun provideMediaInfoCustomDataDeserializer(gson: Gson) = CastMediaInfoParser(gson)

    fun provideMetaDataBuilder() = RepositoryDataSource()

    fun provideMediaInfoCustomDataFactory() = ConfigStore()

    /**
     * Repository is an import alias for ub.MediaInfoFactory. The arguments are passed by name, so
     * reordering this parameter list does not change which object fills which slot.
     */
    fun provideMediaInfoBuilder(
        mediaInfoCustomDataFactory: ConfigStore,
        mediaInfoBuilderFactory: ConfigSource,
        metaDataBuilder: RepositoryDataSource,
        startAbsoluteTimeCalculator: ProfileStore,
        durationCalculator: ProfileSource,
    ) =
        Repository(
            mediaInfoCustomDataFactoy = mediaInfoCustomDataFactory,
            mediaInfoBuilderFactory = mediaInfoBuilderFactory,
            metaDataBuilder = metaDataBuilder,
            startAbsoluteTimeCalculator = startAbsoluteTimeCalculator,
            durationCalculator = durationCalculator,
        )

    fun provideStartAbsoluteTimeCalculator() = ProfileStore()

    fun provideMediaTimeTracker(currentTimeCalculator: CurrentTimeCalculator) =
        BuildMediaLoadRequestDataUseCase(currentTimeCalculator)
}
