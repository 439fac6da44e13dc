/*
 * The query is normalized once, then applied to the data source's channel list, excluding unknown
 * channels, each time the result is subscribed.
 */
package me

import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import connectivity.ConnectivityProvider
import factory.Channel2
import factory.ChannelFieldProvider
import factory.ChannelsDataSource
import io.reactivex.Single
import results.ChannelSearchResult
import java.util.Locale

/**
 * Finds the user's channels whose name holds the query, in channel list order.
 */
class ChannelsSearchRepository(
    private val channelsDataSource: ChannelsDataSource,
    private val channelFieldProvider: ChannelFieldProvider,
    private val channelLogoUriFactory: ChannelLogoUriFactory,
    private val connectivityProvider: ConnectivityProvider
) {
    fun searchChannels(query: String): Single<List<ChannelSearchResult>> {
        // An empty or blank query becomes an empty needle, and contains("") is true, so every
        // channel matches. For example, " News " becomes "news" and matches "World News 24".
        val needle = query.trim().lowercase(Locale.getDefault())
        // Connectivity is read for each matching channel at mapping time, not when searchChannels
        // is called.
        return channelsDataSource.allExcludingUnknown().map { channels ->
            channels
                .filter { channelFieldProvider.getChannelName(it).lowercase(Locale.getDefault()).contains(needle) }
                .map { channel ->
                    ChannelSearchResult(
                        cid = channel.cid,
                        name = channelFieldProvider.getChannelName(channel),
                        iconUrl = channelLogoUriFactory.getLogoUri(channel, Channel2.LOGO_TYPE),
                        isAvailable = channelFieldProvider.isAvailable(channel, connectivityProvider.isConnected)
                    )
                }
        }
    }
}
