package com.lanvonex.in_app_messaging.data

import com.lanvonex.in_app_messaging.data.model.TaldeZoResponse

/**
 * Outcome of asking the messaging service for a message.
 */
sealed class FetchResult {
    class Success(val response: TaldeZoResponse) : FetchResult()
    class Failure(val exception: Exception) : FetchResult()
}
