/*
 * Uploads the user's favourite channel ids as one comma-joined parameter through ZapiService2.
 * When the backend answers successfully with a body, the favourites it returns are handed to
 * ChannelProviderWrapper. Both the FavoritesService and the FavoritesSaver entry points lead to
 * the same asynchronous call.
 */
package com.lanvonex.core.component.channel

import com.lanvonex.core.service.ZapiService
import com.lanvonex.core.service.response.FavoritesResponse
import com.lanvonex.core.service.retrofit.ZapiService2
import common.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the favourite channels to the backend in the order given; the list the backend then keeps
 * is stored in the channel provider.
 */
class FavoritesUploader(
    private val zapiInterface: ZapiService2,
    private val channelProviderWrapper: ChannelProviderWrapper
) : ZapiService.FavoritesService, ZapiService.FavoritesSaver {

    override fun updateFavorites(channelIds: List<String>) {
        // Retrofit's enqueue returns at once and reports through the callback, so callers learn
        // nothing of the outcome; ids a, b and c are sent as "a,b,c".
        zapiInterface.updateFavorites(channelIds.joinToString(",")).enqueue(object : Callback<FavoritesResponse> {
            override fun onResponse(call: Call<FavoritesResponse>, response: Response<FavoritesResponse>) {
                val favorites = response.body()
                // A success status without a parsed body is logged like an HTTP error, and the
                // stored favourites stay as they were.
                if (response.isSuccessful && favorites != null) {
                    channelProviderWrapper.saveFavorites(favorites.favorites)
                } else {
                    Logger.e(TAG, "Favorites not saved: HTTP ${response.code()}")
                }
            }

            override fun onFailure(call: Call<FavoritesResponse>, t: Throwable) {
                Logger.e(TAG, "Favorites not saved: ${t.message}")
            }
        })
    }

    /**
     * FavoritesSaver's entry point, identical to updateFavorites.
     */
    override fun save(channelIds: List<String>) = updateFavorites(channelIds)

    private companion object {
        const val TAG = "FavoritesUploader"
    }
}
