package com.lanvonex.core.component.channel

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.config.App
import common.DispatcherProvider
import javax.inject.Inject
import kotlinx.coroutines.withContext
import app.di.worker.WorkerComponent
import app.di.worker.WorkerModule

/** Worker to fetch the channel groups and the favorites for the current user. */
class ChannelsUpdateWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /** Handler to update the channel & channel groups in the local storage. */
    @Inject lateinit var useCase: ChannelSyncHandler

    /** Handler to update favorites in the local storage. */
    @Inject lateinit var favoritesUpdateUseCase: ChannelUpdateHandler

    override suspend fun doWork(): Result = withContext(DispatcherProvider.io) {
        (applicationContext as App).applicationComponent.apply {
            // WorkManager constructs this worker, so its fields are injected here; the lateinit
            // handlers must not be read before this call.
            WorkerComponent.builder().applicationComponent(this).contextModule(WorkerModule(applicationContext)).build().injectChannelsUpdateWorker(this@ChannelsUpdateWorker)
        }

        // Null when no hash was put in the input; the sync handler then uses the session's hash.
        val pgHashFromInput: String? = inputData.getString(KEY_POWER_GUIDE_HASH)

        useCase.execute(pgHashFromInput)
        // Runs whether or not the channel sync succeeded; this is the block's last value, so only
        // its Result becomes the worker's result.
        favoritesUpdateUseCase.execute()
    }

    companion object {

        /** Input data key of the power guide hash. */
        const val KEY_POWER_GUIDE_HASH = "KEY_POWER_GUIDE_HASH"
    }
}
