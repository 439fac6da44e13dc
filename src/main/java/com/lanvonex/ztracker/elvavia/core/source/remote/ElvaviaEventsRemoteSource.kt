/*
 * Sends a batch of tracking events to the remote API and reports the outcome as a RemoteSendResult
 * instead of throwing. post wraps the events in a request body. An OK status gives Success, and
 * any other status is mapped to a negative code through toErrorCode. Serialization errors and all
 * other throwables get fixed codes, while coroutine cancellation is passed on.
 */
package com.lanvonex.ztracker.elvavia.core.source.remote

import com.lanvonex.ztracker.elvavia.core.ElvaviaEvent
import logging.ZTrackerLogger
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.SerializationException
import kotlin.coroutines.cancellation.CancellationException

class ElvaviaEventsRemoteSource(
    private val api: ElvaviaApi,
    private val logger: ZTrackerLogger
) {

    suspend fun post(events: List<ElvaviaEvent>): RemoteSendResult {
        return try {
            val response = api.postEvents(
                ElvaviaRequestBody(1, events)
            )
            if (response.status == HttpStatusCode.OK) {
                logger.log("ElvaviaEventsRemoteSource[post] posted events $events")
                logger.log("ElvaviaEventsRemoteSource[post] status OK")
                RemoteSendResult.Success
            } else {
                logger.log("ElvaviaEventsRemoteSource[post] Unsuccessful request Error[${response.status.toErrorCode()}]")
                RemoteSendResult.Failure(response.status.toErrorCode())
            }
        } catch (e: SerializationException) {
            logger.log("ElvaviaEventsRemoteSource[post] Serialization Error[-300], ${e.message}")
            RemoteSendResult.Failure(-300)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.log("ElvaviaEventsRemoteSource[post] Generic Error[-100], ${e.message}")
            RemoteSendResult.Failure(-100)
        }
    }

    /**
     * This is only reached for non-OK statuses: 408 gives -201, 504 gives -202, and any other
     * status, such as 500, gives -200.
     */
    fun HttpStatusCode.toErrorCode() = when (this) {
        HttpStatusCode.RequestTimeout -> -201
        HttpStatusCode.GatewayTimeout -> -202
        else -> -200
    }
}
