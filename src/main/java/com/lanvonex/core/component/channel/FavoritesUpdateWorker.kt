/*
 * Runs as a WorkManager coroutine worker that refreshes only the favourites: on the IO dispatcher
 * it injects its ChannelUpdateHandler through a newly built worker component and returns that
 * handler's Result as its own.
 */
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

/** Worker to fetch the favorites for the current user. */
class FavoritesUpdateWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /** Handler to update favorites in the local storage. */
    @Inject lateinit var favoritesUpdateUseCase: ChannelUpdateHandler

    override suspend fun doWork(): Result = withContext(DispatcherProvider.io) {
        (applicationContext as App).applicationComponent.apply {
            // Injection has to finish before execute is called, since the lateinit handler field
            // is unset until then.
            WorkerComponent
                .builder()
                .applicationComponent(this)
                .contextModule(WorkerModule(applicationContext))
                .build()
                .injectFavoritesUpdateWorker(this@FavoritesUpdateWorker)
        }

        // This Result becomes the worker's outcome.
        favoritesUpdateUseCase.execute()
    }
}
