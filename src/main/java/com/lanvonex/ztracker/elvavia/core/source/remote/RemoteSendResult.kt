package com.lanvonex.ztracker.elvavia.core.source.remote

/**
 * Result of posting events to the collector; error is a negative code (see toErrorCode).
 */
sealed class RemoteSendResult {
    object Success : RemoteSendResult()
    class Failure(val error: Int) : RemoteSendResult()
}
