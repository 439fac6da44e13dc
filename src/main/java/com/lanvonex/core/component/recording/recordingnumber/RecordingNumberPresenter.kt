/*
 * Turns recording usage into a RecordingNumberViewState and pushes it to the attached view. When
 * attachView runs, the LpvrRecording feature flag picks one source. If the flag is on, local
 * storage usage is polled. If it is off, the presenter follows the repository's combined duration
 * and count stream. Each source is mapped off the main thread and delivered on the main thread.
 * Both paths share one disposable, which is replaced on every attach and disposed on detach, so at
 * most one subscription feeds the view.
 */
package com.lanvonex.core.component.recording.recordingnumber

import io.reactivex.Observable
import io.reactivex.ObservableSource
import com.lanvonex.core.lpvr.usage.LocalStorageUsage
import com.lanvonex.core.lpvr.usage.LocalStorageUsageProvider
import app.config.PlayerMessages
import app.config.StringIds
import io.reactivex.disposables.Disposable
import featureflags.FeatureFlag
import featureflags.FeatureFlagManager
import app.ui.base.BasePresenter
import app.platform.StringProvider
import app.media.subscribeObservableWithErrorLog
import schedulers.SchedulerProvider
import java.util.concurrent.TimeUnit

/**
 * Presenter that shows the recording usage in a [RecordingNumberContract] view
 */
class RecordingNumberPresenter(
    private val recordingNumberRepository: RecordingNumberRepository,
    private val stringProvider: StringProvider,
    private val featureFlagManager: FeatureFlagManager,
    private val localStorageUsageProvider: LocalStorageUsageProvider,
) : BasePresenter<RecordingNumberContract>() {

    /**
     * Each observe method disposes this before replacing it, so calling attachView again never
     * leaves two streams running.
     */
    private var disposable: Disposable? = null

    override fun attachView(view: RecordingNumberContract) {
        super.attachView(view)

        // The flag is read only here, so a flag change takes effect on the next attach.
        if (featureFlagManager.isEnabled(FeatureFlag.LpvrRecording)) {
            observeLocalStorageUsage()
        } else {
            observeRecordingNumber()
        }
    }

    override fun detachView() {
        super.detachView()
        // Disposing stops further setViewState calls once the view is gone.
        disposable?.dispose()
    }

    private fun observeLocalStorageUsage() {
        disposable?.dispose()
        // When the provider's stream completes, repeatWhen subscribes again after a delay. A
        // missing usage value shows the unattached title with no progress bar, because the other
        // view-state fields keep their defaults.
        disposable = localStorageUsageProvider.observeLocalStorageUsage()
            .repeatWhen(LocalStorageTimeoutMapper)
            .map { localStorageUsage ->
                localStorageUsage.orNull()?.let { toViewStateFromLocalStorage(it) } ?: RecordingNumberViewState(
                    // Shown when no local storage usage is present
                    text = stringProvider.getString(PlayerMessages.storageUnattachedTitle),
                )
            }
            .subscribeOn(SchedulerProvider.background())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeObservableWithErrorLog {
                view?.setViewState(it)
            }
    }

    /**
     * Used as the repeatWhen handler: each completion signal is delayed 3 seconds before it
     * triggers a new subscription. If the source never completes, nothing repeats.
     */
    private object LocalStorageTimeoutMapper : (Observable<Any>) -> ObservableSource<*> {
        override fun invoke(observable: Observable<Any>): ObservableSource<*> {
            return observable.delay(3L, TimeUnit.SECONDS)
        }
    }

    private fun observeRecordingNumber() {
        disposable?.dispose()
        disposable = recordingNumberRepository.observeRecordingNumber()
            .subscribeOn(SchedulerProvider.background())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeObservableWithErrorLog { view?.setViewState(it.toViewState()) }
    }

    /**
     * Hours are truncated by standardHours. For example, 2h30m used of 10h gives "2 <outOf> 10
     * <hours>", with the hours word picked by quantity from max.
     */
    private fun RecordingDuration.buildInUseText(): String {
        return "${inUse.standardHours} ${stringProvider.getString(PlayerMessages.outOf)} ${max.standardHours} ${stringProvider.getQuantityString(StringIds.hours, max.standardHours.toInt())}"
    }

    /**
     * Used below one hour. For example, 45 minutes used of 10h gives "45 <minutes> <outOf> 10
     * <hours>".
     */
    private fun RecordingDuration.buildMaxText(): String {
        return "${inUse.standardMinutes} ${stringProvider.getQuantityString(StringIds.minutes, inUse.standardMinutes.toInt())} ${stringProvider.getString(PlayerMessages.outOf)} ${max.standardHours} ${stringProvider.getQuantityString(StringIds.hours, max.standardHours.toInt())}"
    }

    /**
     * The threshold is 60 minutes of inUse, since standardHours truncates.
     */
    private fun RecordingDuration.hasRecordingsInUse(): Boolean {
        return inUse.standardHours >= 1L
    }

    /**
     * The time quota wins whenever it is present. The recording count is shown only when the
     * duration is null.
     */
    private fun RecordingNumber.toViewState(): RecordingNumberViewState {
        return recordingDuration?.toViewState() ?: recordingSize.toViewState()
    }

    private fun RecordingDuration.toViewState(): RecordingNumberViewState {
        // Progress uses minutes on both sides, so the bar stays exact even though the text
        // truncates to hours. For example, 150 of 600 minutes fills a quarter.
        return RecordingNumberViewState(
            text = if (hasRecordingsInUse()) buildInUseText() else buildMaxText(),
            progressMax = max.standardMinutes.toInt(),
            progress = inUse.standardMinutes.toFloat(),
            progressVisible = true,
        )
    }

    private fun RecordingSize.toViewState(): RecordingNumberViewState {
        // A null max means no limit, so the text shows ∞ and the bar stays hidden through the
        // defaults.
        return if (max != null) {
            RecordingNumberViewState(
                text = "$inUse ${stringProvider.getString(PlayerMessages.outOf)} $max ${stringProvider.getString(PlayerMessages.recordingsUnit)}",
                progressMax = max,
                progress = inUse.toFloat(),
                progressVisible = true,
            )
        } else {
            RecordingNumberViewState("$inUse / ∞ ${stringProvider.getString(PlayerMessages.recordingsUnit)}")
        }
    }

    /**
     * progressMax of 100 means usedPercentage is read on a 0 to 100 scale.
     */
    private fun toViewStateFromLocalStorage(localStorageUsage: LocalStorageUsage): RecordingNumberViewState {
        return RecordingNumberViewState(
            text = localStorageUsage.text,
            progressMax = 100,
            progress = localStorageUsage.usedPercentage,
            progressVisible = true,
        )
    }
}
