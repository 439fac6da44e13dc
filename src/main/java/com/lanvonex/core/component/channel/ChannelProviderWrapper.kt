package com.lanvonex.core.component.channel

import android.content.Context
import com.lanvonex.core.model.ChannelGroup
import com.lanvonex.core.provider.ChannelProviderUtil

/** Wrapper to update channel content provider. */
class ChannelProviderWrapper(private val context: Context) {

    /**
     * Update channel content provider with provided [channelGroups].
     *
     * @param channelGroups List of [ChannelGroup] to store in the channel provider.
     */
    fun saveChannelGroups(channelGroups: List<ChannelGroup>) {
        // Uses the context passed at construction and holds it for the wrapper's lifetime.
        ChannelProviderUtil.syncChannelGroups(context, channelGroups)
    }

    /**
     * Update favorites with provided [favoritesChannelIds].
     *
     * @param favoritesChannelIds - List of channel id which is marked as favorite.
     */
    fun saveFavorites(favoritesChannelIds: List<String>) {
        // The list is passed through unchanged, including when it is empty.
        ChannelProviderUtil.updateFavorites(context, favoritesChannelIds)
    }
}
