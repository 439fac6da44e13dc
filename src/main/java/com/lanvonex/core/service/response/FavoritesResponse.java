package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite channels: their cids, in the order the user gave them.
 */
public class FavoritesResponse {

    @SerializedName("favorites")
    private List<String> favorites;

    /**
     * Never null: a response without favourites gives an empty list.
     */
    public List<String> getFavorites() {
        return favorites != null ? favorites : new ArrayList<>();
    }
}
