/*
 * Turns a Cast MediaInfo into a backend watch call and reports the outcome as a PlayerConstants
 * value. watchCustomMedia first maps the media's custom data; if that fails it returns an error
 * Single at once. On success it builds watch intent params from the custom data, the lazily
 * obtained WatchIntentFactory creates an intent, and only a created intent leads to
 * WatchManager.watch, whose result is wrapped in PlayerStreamInfoUpdate. Validation failures come
 * back as EpgUpdateUseCase values instead of errors.
 */
package com.lanvonex.mobile.cast

import io.reactivex.Single
import com.lanvonex.core.model.watchintent.ValidationError
import com.lanvonex.core.model.watchintent.WatchIntentCreated
import com.lanvonex.core.model.watchintent.WatchIntentFactory
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentResult
import com.lanvonex.core.model.watchintent.usecase.GetWatchIntentParamsUseCase
import com.lanvonex.core.model.watchintent.usecase.GetWatchIntentParamsUseCaseParams
import com.lanvonex.core.player.EpgUpdateUseCase
import com.lanvonex.core.player.PlayerConstants
import com.lanvonex.core.player.PlayerStreamInfoUpdate
import com.lanvonex.core.service.retrofit.WatchManager
import mediainfo.MapMediaInfoCustomDataParams
import mediainfo.MapMediaInfoCustomDataResult
import mediainfo.MapMediaInfoCustomDataUseCase
import dagger.Lazy
import app.cast.model.RecordingWatchInfo
import app.cast.model.ReplayWatchInfo

class CastWatchIntentHandler(
    private val mapMediaInfoCustomDataUseCase: MapMediaInfoCustomDataUseCase,
    private val getWatchIntentParamsUseCase: GetWatchIntentParamsUseCase,
    private val watchIntentFactory: Lazy<WatchIntentFactory>,
    private val watchManager: WatchManager
) {

    fun watchCustomMedia(params: CastPlaybackParams): Single<PlayerConstants> {
        // Mapping runs synchronously when watchCustomMedia is called, not when the returned Single
        // is subscribed.
        val mapMediaInfoResult = mapMediaInfoCustomDataUseCase.execute(MapMediaInfoCustomDataParams(params.mediaInfo))
        return if (mapMediaInfoResult is MapMediaInfoCustomDataResult.Success) {
            val autoplay = params.autoplay
            getWatchIntentParamsUseCase.execute(GetWatchIntentParamsUseCaseParams(
                mapMediaInfoResult.customData,
                -1,
                false,
                autoplay
            ))
                .flatMap { watchIntentParams ->
                    //todo -> We currently do not handle unsuccessful recording/recording replay watch intents.
                    val successful = when (val watchInfo = mapMediaInfoResult.customData.watchInfo) {
                        is RecordingWatchInfo -> {
                            watchInfo.isSuccessful()
                        }
                        is ReplayWatchInfo -> {
                            watchInfo.isSuccessful()
                        }
                        else -> false
                    }

                    // The same autoplay flag goes both into the intent params and to the factory.
                    createWatchIntentSingle(watchIntentParams, autoplay)
                }
        } else {
            // Any mapping result other than Success ends here; its own details are not passed on
            // in the error.
            Single.error(IllegalArgumentException("Unable to deserialize custom media info"))
        }
    }

    /**
     * A validation failure is emitted as a successful EpgUpdateUseCase value, not as a stream
     * error; only WatchIntentCreated triggers a watch call.
     */
    private fun createWatchIntentSingle(params: WatchIntentParams, autoplay: Boolean): Single<PlayerConstants> {
        // get() on the dagger Lazy creates the factory on first use and returns that same instance
        // afterwards.
        return watchIntentFactory
            .get()
            .createWatchIntent(params, autoplay)
            .flatMap { watchIntentResult: WatchIntentResult ->
                when (watchIntentResult) {
                    is WatchIntentCreated -> {
                        // Errors from the watch call propagate as stream errors through flatMap.
                        watchManager.watch(watchIntentResult.watchIntent).map { PlayerStreamInfoUpdate(it) }
                    }
                    is ValidationError -> {
                        Single.just(EpgUpdateUseCase(watchIntentResult))
                    }
                }
            }
    }
}
