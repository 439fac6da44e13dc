package com.lanvonex.core.player.telemetry

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.config.App
import common.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Posts one batch of telemetry events (JSON) to the telemetry URL of the watch response. A failed
 * connection or a server error is retried with the request's backoff; a rejected batch is dropped.
 */
class TelemetryUploadWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    lateinit var httpClient: OkHttpClient

    override suspend fun doWork(): Result {
        // WorkManager creates workers itself, so the client is injected by hand before it is
        // first touched.
        TelemetryComponent.builder()
            .setApplication((applicationContext as App).applicationComponent)
            .build()
            .inject(this)

        val events = inputData.getString("events_data_serialized") ?: return Result.failure()
        val url = inputData.getString("tracking_url") ?: return Result.failure()
        val request = Request.Builder()
            .url(url)
            .post(events.toRequestBody("application/json".toMediaType()))
            .build()
        return withContext(Dispatchers.IO) {
            try {
                httpClient.newCall(request).execute().use { response ->
                    when {
                        response.isSuccessful -> Result.success()
                        response.code >= 500 -> Result.retry()
                        else -> {
                            Logger.w(TAG, "Telemetry batch rejected: ${response.code}")
                            Result.failure()
                        }
                    }
                }
            } catch (e: IOException) {
                Logger.d(TAG, "Telemetry upload failed, will retry: ${e.message}")
                Result.retry()
            }
        }
    }

    private companion object {
        const val TAG = "TelemetryUploadWorker"
    }
}
