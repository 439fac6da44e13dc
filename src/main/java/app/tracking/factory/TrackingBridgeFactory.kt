/*
 * Builds the bridge tracker repository from the given OkHttp client and URI provider, creating a
 * new instance on each call.
 */
package app.tracking.factory

import com.lanvonex.core.provider.UriProvider
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepositoryImpl
import okhttp3.OkHttpClient

class TrackingBridgeFactory {

    fun createTrackingBridge(
        okHttpClient: OkHttpClient,
        zapiUrlProvider: UriProvider,
    ): BridgeTrackerRepository = BridgeTrackerRepositoryImpl(okHttpClient, zapiUrlProvider)
}
