/*
 * Runs EpgDbShrinkerUseCase as a WorkManager job and returns its Result, so WorkManager sees the
 * outcome.
 */
package com.lanvonex.core.epg

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.config.App

@StabilityInferred(parameters = 0)
class EpgShrinkingWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    lateinit var epgDbShrinkingUseCase: EpgDbShrinkerUseCase

    override suspend fun doWork(): Result {
        // Injection must run first, because epgDbShrinkingUseCase is lateinit and reading it
        // earlier throws; the cast requires the application context to be an App.
        DaggerEpgComponent
            .daggerBuilder()
            .applicationComponent((applicationContext as App).applicationComponent)
            .build()
            .inject(this)

        val params = EpgDbShrinkerUseCase.ShrinkParams(168)
        return epgDbShrinkingUseCase.execute(params)
    }
}
