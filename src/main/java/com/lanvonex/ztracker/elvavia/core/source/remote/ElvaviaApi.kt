package com.lanvonex.ztracker.elvavia.core.source.remote

import io.ktor.client.statement.HttpResponse

/**
 * The event collector: one POST of a batch of events.
 */
interface ElvaviaApi {
    suspend fun postEvents(body: ElvaviaRequestBody): HttpResponse
}
