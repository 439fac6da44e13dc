/*
 * WorkManager job that runs the scheduled local recording clean-up when the LpvrRecording flag is
 * on and succeeds once the clean-up completes. With the flag off, it succeeds without doing any
 * work. createWork must call injectDependencies before it reads either field.
 */
package com.lanvonex.lpvr.localrecording.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import bg.LocalRecordingCleanUpInjector
import components.ComponentProvider
import featureflags.FeatureFlag
import featureflags.FeatureFlagManager
import io.reactivex.Single
import javax.inject.Inject
import usecases.CleanUpScheduledLocalRecordingsUseCase

class CleanUpScheduledLocalRecordingsWorker(
    context: Context,
    workerParameters: WorkerParameters
) : RxWorker(context, workerParameters) {

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var cleanUpScheduledLocalRecordingsUseCase: CleanUpScheduledLocalRecordingsUseCase

    /**
     * The application context must be a ComponentProvider that returns a
     * LocalRecordingCleanUpInjector; otherwise nothing is injected, and the first read of a
     * lateinit field throws.
     */
    private fun injectDependencies() {
        val componentProvider = applicationContext as? ComponentProvider
        val factory = componentProvider?.getComponent<Any?>(LocalRecordingCleanUpInjector::class)

        (factory as? LocalRecordingCleanUpInjector)?.injectInto(this)
    }

    override fun createWork(): Single<Result> {
        injectDependencies()
        return if (featureFlagManager.isEnabled(FeatureFlag.LpvrRecording)) {
            cleanUpScheduledLocalRecordingsUseCase
                .execute(false)
                .toSingle {
                    Result.success()
                }
        } else {
            Single.just(Result.success())
        }
    }
}
