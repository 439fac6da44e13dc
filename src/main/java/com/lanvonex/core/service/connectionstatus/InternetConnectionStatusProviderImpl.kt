/*
 * Turns the interceptor's stream of request results into a connection status StateFlow. It reports
 * CONNECTED on the first success but DISCONNECTED only after repeated failures. The map step
 * updates failureCount and connectionStatus as a side effect. The flow starts at UNKNOWN and
 * collects upstream on the given dispatcher only while it has subscribers.
 */
package com.lanvonex.core.service.connectionstatus

import interceptor.InternetConnectionInterceptor
import common.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class InternetConnectionStatusProviderImpl @JvmOverloads constructor(
    internetStatusInterceptor: InternetConnectionInterceptor,
    dispatcher: CoroutineDispatcher = DispatcherProvider.main
) : InternetConnectionStatus {

    private var failureCount = 0
    /**
     * This must be declared before statusFlow, because its value seeds stateIn as the initial
     * state.
     */
    private var connectionStatus: InternetConnectionStatus.ConnectionStatus =
        InternetConnectionStatus.ConnectionStatus.UNKNOWN
    private val scope = CoroutineScope(dispatcher)
    private val statusFlow = internetStatusInterceptor.status
        .map { mapStatus(it) }
        .stateIn(scope, SharingStarted.WhileSubscribed(), connectionStatus)

    private fun onSuccess() {
        failureCount = 0
        connectionStatus = InternetConnectionStatus.ConnectionStatus.CONNECTED
    }

    // Reports a disconnection only once the failure limit has been reached.
    private fun onFailure() {
        // Starting from CONNECTED, five FAIL results raise the count from 0 to 5 without changing
        // the status, and the sixth sets DISCONNECTED. Later failures keep that status until a
        // SUCCESS resets the count.
        if (failureCount < FAILURES_TIMEOUT) {
            failureCount++
        } else {
            connectionStatus = InternetConnectionStatus.ConnectionStatus.DISCONNECTED
        }
    }

    private fun mapStatus(status: InternetConnectionInterceptor.Result): InternetConnectionStatus.ConnectionStatus {
        when (status) {
            InternetConnectionInterceptor.Result.SUCCESS -> onSuccess()
            InternetConnectionInterceptor.Result.FAIL -> onFailure()
            else -> Unit
        }
        // Results other than SUCCESS or FAIL re-emit the current status unchanged.
        return connectionStatus
    }

    private companion object {
        private const val FAILURES_TIMEOUT = 5
    }
}
