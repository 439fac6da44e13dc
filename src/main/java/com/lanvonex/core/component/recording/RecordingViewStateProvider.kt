/*
 * Decides what recording status, indicator and actions a show's recording control presents.
 * forShow derives the recordability flags from a RecordableShow, forRecordingViewStateData takes
 * them from RecordingParams, and both hand off to buildViewState. buildViewState combines those
 * flags with the session's recording availability, the local download status and the show's
 * timing. It picks the first matching branch of a long if/else chain, then lets channel and
 * timeshift restrictions replace the indicator and actions. isSeriesSummaryKnown reads whatever
 * the injected SeriesSummaryHolder's subject holds at call time, so its result follows that
 * subject's latest value.
 */
package com.lanvonex.core.component.recording

import androidx.compose.runtime.internal.StabilityInferred
import app.media.ProgramAvailabilityChecker
import app.media.addOneMinute
import app.media.isInFuture
import app.media.isInPast
import com.google.common.collect.Lists
import com.lanvonex.core.lpvr.localrecording.Param
import com.lanvonex.core.lpvr.localrecording.LocalRecordingStatus
import com.lanvonex.core.lpvr.localrecording.RecordingDownloadStatusResolver
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordableShow
import com.lanvonex.core.model.RecordingInfo
import factory.Channel2
import localrecording.ProgramRecordingInfo
import app.evsano.EvsaNoManager
import recording.RecordingParams
import com.lanvonex.core.component.recording.RecordingItemState as RecordingViewState

@StabilityInferred(parameters = 0)
class RecordingViewStateProvider(
    private val evsaNoManager: EvsaNoManager,
    private val programInfoHelper: ProgramAvailabilityChecker,
    private val localRecordingStatusUseCase: RecordingDownloadStatusResolver,
    private val recordedTvSeriesRepository: SeriesSummaryHolder
) {

    /**
     * This is an extension so forShow can call it on a possibly null show. It returns false for a
     * null show, a negative seriesId, or while the subject holds no value. Otherwise it is true
     * only when a summary matches both seriesId and cid, so a summary with the same id but another
     * cid does not count.
     */
    fun RecordableShow?.isSeriesSummaryKnown(): Boolean {
        if (this == null) return false
        if (seriesId < 0) return false
        val summaries = recordedTvSeriesRepository.seriesSummariesSubject
            .value
            ?: return false
        return summaries.any { info -> info.id == seriesId && info.cid == cid }
    }

    /**
     * Copies the actions into Guava's mutable ArrayList, keeping the order given.
     */
    private fun actionList(vararg actions: RecordingViewState.RecordingAction): List<RecordingViewState.RecordingAction> =
        Lists.newArrayList(*actions)

    /**
     * True when either source of recording data exists. Both time checks below require it, so a
     * show with no recording data is never reported as scheduled or in progress.
     */
    private fun hasRecordingData(
        recordingInfo: RecordingInfo?,
        programRecordingInfo: ProgramRecordingInfo?
    ): Boolean = recordingInfo != null || programRecordingInfo != null

    /**
     * Shifts the start by a minute before the future test, so a recording whose show started under
     * a minute ago still counts as scheduled. For example, a show that started 30 s ago has start
     * plus a minute 30 s ahead, so the check is true.
     */
    private fun isScheduledInFuture(
        startInMillis: Long,
        recordingInfo: RecordingInfo?,
        programRecordingInfo: ProgramRecordingInfo?
    ): Boolean {
        return startInMillis.addOneMinute().isInFuture() &&
            hasRecordingData(recordingInfo, programRecordingInfo)
    }

    /**
     * In the first minute after start this overlaps isScheduledInFuture. In every branch group of
     * buildViewState the scheduled branch comes first, so it wins that minute.
     */
    private fun isRecordingInProgress(
        startInMillis: Long,
        endInMillis: Long,
        recordingInfo: RecordingInfo?,
        programRecordingInfo: ProgramRecordingInfo?
    ): Boolean {
        val isStarted = startInMillis.isInPast()
        val isNotEnded = endInMillis.isInFuture()
        return isStarted && isNotEnded && hasRecordingData(recordingInfo, programRecordingInfo)
    }

    fun forShow(
        show: RecordableShow?,
        channel: Channel2?,
        recordingInfo: RecordingInfo?,
        programRecordingInfo: ProgramRecordingInfo?,
        isPlaying: Boolean,
        isCatchupAvailable: Boolean
    ): RecordingViewState {

        // When all three inputs are null, an empty NONE state is returned without consulting the
        // session or the restrictions.
        if (show == null && recordingInfo == null && programRecordingInfo == null)
            return RecordingViewState(
                RecordingViewState.RecordingStatus.NONE,
                RecordingViewState.RecordingIndicator.NONE,
                emptyList()
            )

        // A ProgramInfo is recordable when either helper check passes. Any other show type, or a
        // null show that has recording data, counts as recordable only if a RecordingInfo exists.
        val isRecordable = when (show) {
            is ProgramInfo -> programInfoHelper.isRecordable(channel, show) ||
                programInfoHelper.canRecord(show)
            else -> recordingInfo != null
        }
        // Series recordability also needs the eligible flag to be true, so a null show never has
        // it. A null show passes -1 for both times, which makes it neither scheduled nor in
        // progress.
        val isSeriesRecordable = isRecordable && show?.isSeriesRecordingEligible == true
        return buildViewState(
            isRecordable = isRecordable,
            isSeriesRecordable = isSeriesRecordable,
            isSeriesSummaryKnown = show.isSeriesSummaryKnown(),
            startInMillis = show?.startInMillis ?: -1,
            endInMillis = show?.endInMillis ?: -1,
            channel = channel,
            recordingInfo = recordingInfo,
            programRecordingInfo = programRecordingInfo,
            isPlaying = isPlaying,
            isCatchupAvailable = isCatchupAvailable
        )
    }

    /**
     * Takes the flags ready-made from RecordingParams: isRecordingAvailable feeds isRecordable,
     * recordingInProgress feeds isSeriesRecordable and isRecordingEnabled feeds
     * isSeriesSummaryKnown. The times come from the arguments, and isPlaying falls back to false
     * when the params hold no recording wrapper.
     */
    fun forRecordingViewStateData(
        recordingViewStateData: RecordingParams,
        startInMillis: Long,
        endInMillis: Long,
        isCatchupAvailable: Boolean
    ): RecordingViewState {
        val isRecordable = recordingViewStateData.isRecordingAvailable
        val isSeriesRecordable = recordingViewStateData.recordingInProgress
        val isSeriesSummaryKnown = recordingViewStateData.isRecordingEnabled
        val channel = recordingViewStateData.channel
        val recordingInfo = recordingViewStateData.recordingInfo?.recordingInfo
        val programRecordingInfo = recordingViewStateData.programRecordingInfo
        val isPlaying = recordingViewStateData.recordingInfo?.isPlaying ?: false
        return buildViewState(
            isRecordable = isRecordable,
            isSeriesRecordable = isSeriesRecordable,
            isSeriesSummaryKnown = isSeriesSummaryKnown,
            startInMillis = startInMillis,
            endInMillis = endInMillis,
            channel = channel,
            recordingInfo = recordingInfo,
            programRecordingInfo = programRecordingInfo,
            isPlaying = isPlaying,
            isCatchupAvailable = isCatchupAvailable
        )
    }

    /**
     * The chain is first-match: each branch is reached only when every earlier condition failed,
     * so reordering branches changes results even where conditions overlap. If nothing matches,
     * status and indicator stay NONE with no actions before the restriction checks run.
     */
    fun buildViewState(
        isRecordable: Boolean,
        isSeriesRecordable: Boolean,
        isSeriesSummaryKnown: Boolean,
        startInMillis: Long,
        endInMillis: Long,
        channel: Channel2?,
        recordingInfo: RecordingInfo?,
        programRecordingInfo: ProgramRecordingInfo?,
        isPlaying: Boolean,
        isCatchupAvailable: Boolean
    ): RecordingViewState {
        var status = RecordingViewState.RecordingStatus.NONE
        var indicator = RecordingViewState.RecordingIndicator.NONE
        var actions: List<RecordingViewState.RecordingAction> = ArrayList()

        val hasRecording: Boolean =
            hasRecordingData(recordingInfo, programRecordingInfo)
        // Computed before the session check, so the resolver is queried even when the method then
        // returns the defaults.
        val localRecordingStatus: LocalRecordingStatus =
            localRecordingStatusUseCase.getStatus(Param(localRecording = programRecordingInfo))
        val scheduledInFuture: Boolean =
            isScheduledInFuture(startInMillis, recordingInfo, programRecordingInfo)
        val isRecordingInProgress: Boolean = isRecordingInProgress(
            startInMillis = startInMillis,
            endInMillis = endInMillis,
            recordingInfo = recordingInfo,
            programRecordingInfo = programRecordingInfo
        )
        // Without session info the defaults are returned at once, skipping both the branch chain
        // and the channel and timeshift restrictions.
        val session = evsaNoManager.getSessionInfo() ?: return RecordingViewState(status, indicator, actions)
        val isRecordingAvailable = session.isRecordingAvailable

        // First group, recording available. Example: isRecordable true, isSeriesRecordable false
        // and no data give PLUS with RECORD_PROGRAM, unless a restriction below replaces them.
        if (isRecordingAvailable &&
            isRecordable && !isSeriesRecordable && !hasRecording
        ) {
            indicator = RecordingViewState.RecordingIndicator.PLUS
            actions = actionList(RecordingViewState.RecordingAction.RECORD_PROGRAM)
        } else if (isRecordingAvailable && !isSeriesRecordable && hasRecording &&
            scheduledInFuture
        ) {
            // isPlaying only swaps in the _PLAYING variants of the action and indicator, a pattern
            // repeated in most branches below.
            status = RecordingViewState.RecordingStatus.EPISODE_RECORDING_SCHEDULED
            if (isPlaying) {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING_PLAYING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_PLAYING
            } else {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK
            }
        } else if (isRecordingAvailable && !isSeriesRecordable && hasRecording &&
            !isSeriesSummaryKnown && !isRecordingInProgress && !scheduledInFuture &&
            localRecordingStatus == LocalRecordingStatus.Unknown
        ) {
            // Needs the show to be past both time windows, no known series summary and a local
            // status still Unknown. Failed and FailedPartially fall through to their own branches
            // further down.
            status = RecordingViewState.RecordingStatus.EPISODE_RECORDING_SUCCESS
            if (isPlaying) {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING_PLAYING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_PLAYING
            } else {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK
            }
        } else if (isRecordingAvailable && !isSeriesRecordable && hasRecording &&
            isRecordingInProgress
        ) {
            // The shared first minute after start has already been taken by the scheduled branch
            // above, so this sees episodes past that minute.
            status = RecordingViewState.RecordingStatus.EPISODE_RECORDING_IN_PROGRESS
            if (isPlaying) {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING_PLAYING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_PLAYING
            } else {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK
            }
        } else if (isRecordingAvailable && isSeriesRecordable && !hasRecording &&
            !scheduledInFuture && isSeriesSummaryKnown
        ) {
            // scheduledInFuture requires recording data, so it is always false here and a known
            // series summary alone selects this branch, offering to cancel the series or record
            // this episode.
            indicator = RecordingViewState.RecordingIndicator.PLUS_STACKED
            actions = actionList(
                RecordingViewState.RecordingAction.CANCEL_SERIES,
                RecordingViewState.RecordingAction.RECORD_EPISODE
            )
        } else if (isRecordingAvailable && isSeriesRecordable && !hasRecording) {
            // Any other series-recordable show without recording data lands here, that is, one
            // whose series summary is not known.
            indicator = RecordingViewState.RecordingIndicator.PLUS_STACKED
            actions = actionList(
                RecordingViewState.RecordingAction.RECORD_SERIES,
                RecordingViewState.RecordingAction.RECORD_EPISODE
            )
        } else if (isRecordingAvailable && isSeriesRecordable && hasRecording &&
            scheduledInFuture && !isSeriesSummaryKnown
        ) {
            // Scheduled episode of a series with no known summary, so RECORD_SERIES stays on offer
            // next to cancelling the episode.
            status = RecordingViewState.RecordingStatus.EPISODE_RECORDING_SCHEDULED
            if (isPlaying) {
                actions = actionList(
                    RecordingViewState.RecordingAction.RECORD_SERIES,
                    RecordingViewState.RecordingAction.CANCEL_EPISODE_PLAYING
                )
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_STACKED_PLAYING
            } else {
                actions = actionList(
                    RecordingViewState.RecordingAction.RECORD_SERIES,
                    RecordingViewState.RecordingAction.CANCEL_EPISODE
                )
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_STACKED
            }
        } else if (isRecordingAvailable && isSeriesRecordable && hasRecording &&
            scheduledInFuture && isSeriesSummaryKnown
        ) {
            // With the series summary known, a scheduled episode gets only CANCEL_SERIES, whether
            // playing or not.
            status = RecordingViewState.RecordingStatus.SERIES_RECORDING_SCHEDULED
            actions = actionList(
                RecordingViewState.RecordingAction.CANCEL_SERIES
            )
            indicator = RecordingViewState.RecordingIndicator.CHECKMARK_STACKED
        } else if (isRecordingAvailable && isSeriesRecordable && hasRecording &&
            !isRecordingInProgress && !scheduledInFuture && !isSeriesSummaryKnown &&
            localRecordingStatus == LocalRecordingStatus.Unknown
        ) {
            // Finished series-recordable episode with no known summary and local status Unknown;
            // other local statuses skip this branch, as in the single-show case.
            status = RecordingViewState.RecordingStatus.EPISODE_RECORDING_SUCCESS
            if (isPlaying) {
                actions = actionList(
                    RecordingViewState.RecordingAction.RECORD_SERIES,
                    RecordingViewState.RecordingAction.CANCEL_EPISODE_PLAYING
                )
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_STACKED_PLAYING
            } else {
                actions = actionList(
                    RecordingViewState.RecordingAction.RECORD_SERIES,
                    RecordingViewState.RecordingAction.CANCEL_EPISODE
                )
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_STACKED
            }
        } else if (isRecordingAvailable && isSeriesRecordable && hasRecording &&
            isRecordingInProgress && !isSeriesSummaryKnown
        ) {
            // In-progress episode of a series with no known summary; the scheduled branches above
            // already took the first minute after start.
            status = RecordingViewState.RecordingStatus.EPISODE_RECORDING_IN_PROGRESS
            if (isPlaying) {
                actions = actionList(
                    RecordingViewState.RecordingAction.RECORD_SERIES,
                    RecordingViewState.RecordingAction.CANCEL_EPISODE_PLAYING
                )
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_STACKED_PLAYING
            } else {
                actions = actionList(
                    RecordingViewState.RecordingAction.RECORD_SERIES,
                    RecordingViewState.RecordingAction.CANCEL_EPISODE
                )
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_STACKED
            }
        } else if (isRecordingAvailable && hasRecording &&
            !isRecordingInProgress && !scheduledInFuture && isSeriesSummaryKnown &&
            localRecordingStatus == LocalRecordingStatus.Unknown
        ) {
            // Unlike its neighbours, this condition does not test isSeriesRecordable. A finished
            // recording of a show that is not series recordable also reaches it when the summary
            // is known and the local status is Unknown, since the single-show success branch
            // required an unknown summary.
            status = RecordingViewState.RecordingStatus.SERIES_RECORDING_SUCCESS
            if (isPlaying) {
                actions = actionList(
                    RecordingViewState.RecordingAction.CANCEL_SERIES,
                    RecordingViewState.RecordingAction.CANCEL_EPISODE_PLAYING
                )
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_STACKED_PLAYING
            } else {
                actions = actionList(
                    RecordingViewState.RecordingAction.CANCEL_SERIES,
                    RecordingViewState.RecordingAction.CANCEL_EPISODE
                )
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_STACKED
            }
        } else if (isRecordingAvailable && isSeriesRecordable && hasRecording &&
            isRecordingInProgress && isSeriesSummaryKnown
        ) {
            // In-progress episode of a known series. An in-progress recording of a show that is
            // not series recordable was already taken by the single-show in-progress branch.
            status = RecordingViewState.RecordingStatus.SERIES_RECORDING_IN_PROGRESS
            if (isPlaying) {
                actions = actionList(
                    RecordingViewState.RecordingAction.CANCEL_SERIES,
                    RecordingViewState.RecordingAction.CANCEL_EPISODE_PLAYING
                )
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_STACKED_PLAYING
            } else {
                actions = actionList(
                    RecordingViewState.RecordingAction.CANCEL_SERIES,
                    RecordingViewState.RecordingAction.CANCEL_EPISODE
                )
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_STACKED
            }
        } // Recording is not enabled, render recording view accordingly
        else if (isRecordable && !isRecordingAvailable && !hasRecording && !scheduledInFuture) {
            // The !scheduledInFuture test cannot fail here, because scheduledInFuture requires
            // recording data and this branch needs none.
            indicator = RecordingViewState.RecordingIndicator.PLUS
            actions = actionList(RecordingViewState.RecordingAction.RECORD_PROGRAM)
        } else if (!isRecordingAvailable && hasRecording && scheduledInFuture) {
            // Same outcome as the available-case scheduled branch, reached without checking
            // recordability or series flags.
            status = RecordingViewState.RecordingStatus.EPISODE_RECORDING_SCHEDULED
            if (isPlaying) {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING_PLAYING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_PLAYING
            } else {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK
            }
        } else if (!isRecordingAvailable && hasRecording && isRecordingInProgress) {
            status = RecordingViewState.RecordingStatus.EPISODE_RECORDING_IN_PROGRESS
            if (isPlaying) {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING_PLAYING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_PLAYING
            } else {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK
            }
        } else if (hasRecording &&
            localRecordingStatus == LocalRecordingStatus.FailedPartially
        ) {
            // Reached in both availability cases, but only when no earlier branch matched. The
            // scheduled and in-progress branches ignore the local status and take precedence,
            // while the earlier finished-recording branches require Unknown.
            status = RecordingViewState.RecordingStatus.EPISODE_RECORDING_FAILED_PARTIALLY
            if (isPlaying) {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING_PLAYING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_PLAYING
            } else {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK
            }
        } else if (hasRecording &&
            localRecordingStatus == LocalRecordingStatus.Failed
        ) {
            // Placed like the FailedPartially branch; it keeps the checkmark and the cancel action
            // while reporting a FAILED status.
            status = RecordingViewState.RecordingStatus.EPISODE_RECORDING_FAILED
            if (isPlaying) {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING_PLAYING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_PLAYING
            } else {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK
            }
        } else if (!isRecordingAvailable && hasRecording && !isRecordingInProgress &&
            !scheduledInFuture &&
            (
                localRecordingStatus == LocalRecordingStatus.Unknown ||
                    localRecordingStatus == LocalRecordingStatus.Completed ||
                    localRecordingStatus == LocalRecordingStatus.CompletedPartially
                )
        ) {
            // Finished recording with recording unavailable. Unlike the available-case success
            // branches, Completed and CompletedPartially are accepted alongside Unknown.
            status = RecordingViewState.RecordingStatus.EPISODE_RECORDING_SUCCESS
            if (isPlaying) {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING_PLAYING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK_PLAYING
            } else {
                actions = actionList(RecordingViewState.RecordingAction.CANCEL_RECORDING)
                indicator = RecordingViewState.RecordingIndicator.CHECKMARK
            }
        }

        // When timeshift is not supported, none of the restrictions apply and the chain's result
        // is returned unchanged. A null channel counts as not allowed, so with timeshift supported
        // it always ends in a legal deactivation.
        val supportsTimeshift = programInfoHelper.supportsTimeshift()
        val canPlay = channel?.isRecordingAllowed ?: false
        // Unlike scheduledInFuture, this ignores recording data. That matters because the
        // timeshift rule below applies only when there is no recording, where scheduledInFuture
        // would always be false.
        val scheduledInFuture2 = startInMillis.addOneMinute().isInFuture()

        // Restrictions override the indicator and actions computed above
        if (!supportsTimeshift) return RecordingViewState(status, indicator, actions)
        // The status from the chain is kept and only the indicator and actions are replaced. For
        // example, a scheduled recording on a disallowed channel keeps EPISODE_RECORDING_SCHEDULED
        // with the legal deactivation.
        if (!canPlay) {
            indicator = RecordingViewState.RecordingIndicator.DEACTIVATED_REASON_LEGAL
            actions =
                actionList(RecordingViewState.RecordingAction.RECORD_PROGRAM_DISABLED_REASON_LEGAL)
            return RecordingViewState(status, indicator, actions)
        }
        // A show that is neither recordable nor recorded is marked legally deactivated as well,
        // replacing any indicator the chain chose.
        if (!isRecordable && !hasRecording) {
            indicator = RecordingViewState.RecordingIndicator.DEACTIVATED_REASON_LEGAL
            actions =
                actionList(RecordingViewState.RecordingAction.RECORD_PROGRAM_DISABLED_REASON_LEGAL)
            return RecordingViewState(status, indicator, actions)
        }
        // A recordable show with no recording, catch-up available and a start more than a minute
        // past loses RECORD_PROGRAM. Example: a show that started 10 minutes ago on such a channel
        // has PLUS replaced by DEACTIVATED_REASON_TIMESHIFT.
        if (isRecordable && !hasRecording && isCatchupAvailable && !scheduledInFuture2) {
            indicator = RecordingViewState.RecordingIndicator.DEACTIVATED_REASON_TIMESHIFT
            actions = actionList(RecordingViewState.RecordingAction.RECORD_PROGRAM_DISABLED_REASON_TIMESHIFT)
            return RecordingViewState(status, indicator, actions)
        }
        return RecordingViewState(status, indicator, actions)
    }
}
