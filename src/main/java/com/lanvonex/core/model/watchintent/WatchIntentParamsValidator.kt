/*
 * Each kind of watch params is mapped to exactly one ValidationResult. Channels are looked up
 * through ChannelsDataSource, and ChannelFieldProvider or ProgramAvailabilityChecker makes the
 * decision. Every error in a lookup or a check is turned into ChannelUnavailableError, so the
 * returned Single emits a result rather than failing for those.
 */
package com.lanvonex.core.model.watchintent

import app.media.ProgramAvailabilityChecker
import connectivity.ConnectivityProvider
import factory.ChannelFieldProvider
import factory.ChannelsDataSource
import io.reactivex.Single

/**
 * Checks watch params before a watch intent is built. Live and timeshift need a channel that can
 * be watched now; a replay needs a replayable program. VOD, recordings and local recordings are
 * left to ZAPI. A channel that cannot be found is unavailable.
 */
class WatchIntentParamsValidator(
    private val channelsDataSource: ChannelsDataSource,
    private val programInfoHelper: ProgramAvailabilityChecker,
    private val connectivityProvider: ConnectivityProvider,
    private val channelFieldProvider: ChannelFieldProvider
) {

    /**
     * The when has no else branch, so the compiler forces every subclass of the sealed
     * WatchIntentParams to be listed. A new subclass will not compile until it is handled here.
     */
    fun validate(params: WatchIntentParams): Single<ValidationResult> =
        when (params) {
            is LiveWatchIntentParams -> validateChannel(params.cid)
            is TimeshiftWatchIntentParams -> validateChannel(params.cid)
            is LpvrTimeshiftWatchIntentParam -> validateChannel(params.cid)
            is ReplayWatchIntentParams -> validateReplay(params)
            is RecordingWatchIntentParams,
            is LocalRecordingWatchIntentParams,
            is VodMovieWatchIntentParams,
            is VodEpisodeWatchIntentParams,
            is VodTrailerWatchIntentParams -> Single.just(Successful)
        }

    /**
     * The checks run in the order written and the first that matches wins.
     */
    private fun validateChannel(cid: String): Single<ValidationResult> =
        channelsDataSource.getChannel(cid)
            .map<ValidationResult> { channel ->
                when {
                    // Availability uses the current connectivity state, so the same channel can
                    // pass on one connection and fail on another.
                    channelFieldProvider.isAvailable(channel, connectivityProvider.isConnected()) -> Successful
                    // Restriction is checked before support: a channel that is both restricted and
                    // unsupported reports WifiNeededError.
                    channelFieldProvider.isRestricted(channel) -> WifiNeededError
                    // This case is reached only for a channel that is unavailable but not
                    // restricted. A supported channel in that state falls through to
                    // ChannelUnavailableError.
                    !channelFieldProvider.isSupported(channel) -> HiQNeededError
                    else -> ChannelUnavailableError
                }
            }
            .onErrorReturnItem(ChannelUnavailableError)

    /**
     * The channel is found by the program's cid. An unknown channel gives ChannelUnavailableError,
     * not ReplayIsNotAllowed.
     */
    private fun validateReplay(params: ReplayWatchIntentParams): Single<ValidationResult> =
        channelsDataSource.getChannel(params.programInfo.cid)
            .map<ValidationResult> { channel ->
                if (programInfoHelper.isReplayable(channel, params.programInfo)) Successful else ReplayIsNotAllowed
            }
            .onErrorReturnItem(ChannelUnavailableError)
}
