/*
 * Runs UpdateEpgUseCase as a WorkManager job on the IO dispatcher. It injects the use case from
 * the application's component, turns the job's input data into Params, and returns the use case's
 * result.
 */
package com.lanvonex.core.epg

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.config.App
import common.DispatcherProvider
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class EpgUpdateWorker(
    context: Context,
    private val workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    lateinit var useCase: UpdateEpgUseCase

    override suspend fun doWork() = withContext(DispatcherProvider.io) {
        // Injection comes before building Params and calling execute, since useCase is lateinit.
        DaggerEpgComponent
            .daggerBuilder()
            .applicationComponent((applicationContext as App).applicationComponent)
            .build()
            .inject(this@EpgUpdateWorker)

        // Missing keys fall back to defaults: a job enqueued with only "start" set gets
        // endInSeconds 0, and both booleans become false.
        val params = workerParams.inputData.let { inputData ->
            UpdateEpgUseCase.Params(
                startInSeconds = inputData.getLong("start", 0),
                endInSeconds = inputData.getLong("end", 0),
                sendUpdateBroadcast = inputData.getBoolean("send_broadcast", false),
                resetJson = inputData.getBoolean("reset_json", false),
            )
        }
        useCase.execute(params)
    }

    companion object
}
