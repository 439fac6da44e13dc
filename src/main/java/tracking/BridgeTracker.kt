package tracking

/**
 * Reports errors of the app's services to the ZAPI host.
 */
interface BridgeTracker {
    fun onError(errorMessage: String)
}
