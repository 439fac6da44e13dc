/*
 * Sends a tracking event as a single HTTP GET built from a base URL plus the event's path, on a
 * coroutine dispatcher. Every outcome becomes a SendResult, so callers never see exceptions.
 */
package com.lanvonex.core.tracking.bridge.data

import com.lanvonex.core.provider.UriProvider
import common.DispatcherProvider
import common.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import event.TrackingEvent

class BridgeTrackerRepositoryImpl(
    private val okHttpClient: OkHttpClient,
    private val zapiUrlProvider: UriProvider,
    private val dispatcher: CoroutineDispatcher = DispatcherProvider.io
) : BridgeTrackerRepository {
    override suspend fun sendTrackingEvent(event: TrackingEvent): BridgeTrackerRepository.SendResult {
        // An empty device UUID is rejected before any network work, with no log line.
        return if (event.context.deviceInfo.uuid.isEmpty()) {
            BridgeTrackerRepository.SendResult.Failure(IllegalArgumentException("UUID is empty"), event)
        } else {
            // execute() blocks, so the call is moved onto the injected dispatcher.
            withContext(dispatcher) {
                try {
                    val baseUrl = zapiUrlProvider.getZapiHttpUrl()
                    // Plain string concatenation: no slash is inserted between base URL and path.
                    val request = Request.Builder().url(baseUrl.toString() + event.path).build()

                    // The response is closed unread and its status is not checked, so any HTTP
                    // response counts as Success. Only thrown exceptions, such as I/O errors or a
                    // malformed URL, lead to Failure.
                    okHttpClient.newCall(request).execute().close()
                    BridgeTrackerRepository.SendResult.Success
                } catch (ex: Exception) {
                    Logger.error("BridgeTrackerRepositoryImpl", "can't send the bridge tracking event: " + ex.message)
                    BridgeTrackerRepository.SendResult.Failure(ex, event)
                }
            }
        }
    }
}
