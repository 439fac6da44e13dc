/*
 * Sends a batch of events to the configured endpoint as a single POST. The method logs the body,
 * sets the JSON content type and the configured user agent, and then assigns the body object,
 * which relies on a JSON serializer installed in the client. The HttpResponse is returned to the
 * caller.
 */
package com.lanvonex.ztracker.elvavia.core.source.remote

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.userAgent
import logging.ZTrackerLogger

internal class ElvaviaApiImpl(
    private val httpClient: HttpClient,

    private val logger: ZTrackerLogger,

    private val userAgent: String,

    private val endpoint: String,
) : ElvaviaApi {

    override suspend fun postEvents(body: ElvaviaRequestBody): HttpResponse {

        logger.log("ElvaviaApiImpl[postEvents] request body $body")

        return httpClient.post {
            url(endpoint)

            contentType(ContentType.Application.Json)

            userAgent(userAgent)

            this.body = body
        }
    }
}
