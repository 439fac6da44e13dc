package com.lanvonex.core.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvonex.core.component.channel.ChannelProviderWrapper;
import com.lanvonex.core.service.response.FavoritesResponse;
import com.lanvonex.core.service.retrofit.ZapiService2;

import java.util.List;

import common.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ZAPI calls the screens start without waiting for their answer. Favourites go to the backend in
 * the order given; the list the backend then keeps is stored in the channel provider.
 */
public class ZapiService implements ZapiService.Api, ZapiService.FavoritesService, ZapiService.FavoritesSaver {

    private static final String TAG = "ZapiService";

    public interface Api {
    }

    public interface FavoritesService {
        void updateFavorites(List<String> channelIds);
    }

    public interface FavoritesSaver {
        void save(List<String> channelIds);
    }

    private final ZapiService2 zapiService2;
    private final ChannelProviderWrapper channelProviderWrapper;

    public ZapiService(ZapiService2 zapiService2, ChannelProviderWrapper channelProviderWrapper) {
        this.zapiService2 = zapiService2;
        this.channelProviderWrapper = channelProviderWrapper;
    }

    @Override
    public void updateFavorites(List<String> channelIds) {
        zapiService2.updateFavorites(TextUtils.join(",", channelIds)).enqueue(new Callback<FavoritesResponse>() {
            @Override
            public void onResponse(@NonNull Call<FavoritesResponse> call, @NonNull Response<FavoritesResponse> response) {
                FavoritesResponse favorites = response.body();
                if (response.isSuccessful() && favorites != null) {
                    channelProviderWrapper.saveFavorites(favorites.getFavorites());
                } else {
                    Logger.error(TAG, "Favorites not saved: HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<FavoritesResponse> call, @NonNull Throwable t) {
                Logger.error(TAG, "Favorites not saved: " + t.getMessage());
            }
        });
    }

    @Override
    public void save(List<String> channelIds) {
        updateFavorites(channelIds);
    }
}
