/*
 * Wraps the messaging API. Fetching turns any exception into a FetchResult, while the three
 * interaction calls return the API's value and let exceptions reach the caller.
 */
package com.lanvonex.in_app_messaging.data

import inapp.messages.api.InAppMessageApi
import messaging.ValueHolder

/**
 * The messages of the messaging service and the user's interactions with them.
 */
class InAppMessagingRepository(private val api: InAppMessageApi) {

    suspend fun fetchMessages(actionTypes: List<String>): FetchResult =
        try {
            // Any exception from the call, network or parsing alike, ends as Failure rather than
            // being thrown.
            FetchResult.Success(api.getMessages(actionTypes))
        } catch (e: Exception) {
            FetchResult.Failure(e)
        }

    /**
     * No catch here: a failed call throws to the caller.
     */
    suspend fun markViewed(messageId: String): ValueHolder = api.markMessageViewed(messageId)

    suspend fun markDismissed(messageId: String): ValueHolder = api.dismissMessage(messageId)

    suspend fun trackAction(messageId: String): ValueHolder = api.sendAction(messageId)
}
