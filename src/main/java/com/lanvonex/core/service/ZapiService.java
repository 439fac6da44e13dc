package com.lanvonex.core.service;

import java.util.List;

/**
 * ZAPI calls the screens start without waiting for their answer.
 */
public class ZapiService {

    public interface FavoritesService {
        void updateFavorites(List<String> channelIds);
    }

    public interface FavoritesSaver {
        void save(List<String> channelIds);
    }
}
