package app.tracking.factory

import com.lanvonex.core.provider.ZapiUrlProvider
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepositoryImpl
import okhttp3.OkHttpClient

class TrackingBridgeFactory {

    /**
     * Each call builds a new repository, and callers supply the client and URL provider.
     */
    fun createTrackingBridge(
        okHttpClient: OkHttpClient,
        zapiUrlProvider: ZapiUrlProvider,
    ): BridgeTrackerRepository = BridgeTrackerRepositoryImpl(okHttpClient, zapiUrlProvider)
}
