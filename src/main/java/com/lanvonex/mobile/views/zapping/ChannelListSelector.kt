package com.lanvonex.mobile.views.zapping

import com.lanvonex.core.epg.DbEpgDataSource
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.mobile.views.ChannelListSelectorData
import app.config.AppPreferences
import connectivity.ConnectivityProvider
import zapping.datasources.ChannelZappingItem
import zapping.datasources.ChannelZappingList
import io.reactivex.disposables.Disposable
import factory.Channel2
import factory.ChannelFieldProvider
import factory.ChannelsDataSource
import app.media.subscribeObservableWithErrorLog
import io.reactivex.rxkotlin.Observables
import schedulers.SchedulerProvider
import java.util.concurrent.TimeUnit

/**
 * Provides a broadcasting of changes in the list of displayed channels and handles the subscriptions to all relevant
 * data.
 */
class ChannelListSelector(
    appPrefs: AppPreferences,
    private val connectivityProvider: ConnectivityProvider,
    private val channelFieldProvider: ChannelFieldProvider,
    private val channelsDataSource: ChannelsDataSource,
    private val dbEpgDataSource: DbEpgDataSource
) {

    /**
     * Never null for callers: until the first list has been emitted this returns a new empty
     * ChannelZappingList on each read.
     */
    val currentList: ChannelZappingList
        get() = _currentList ?: ChannelZappingList(emptyList())

    private var _currentList: ChannelZappingList? = null

    interface ChannelListListener {
        fun onChannelListChanged(list: ChannelZappingList)
    }

    private val listeners: MutableList<ChannelListListener> = mutableListOf()
    private val subscription: Disposable

    init {
        val observeFavorites = appPrefs.observeShowOnlyFavorites()
        val observeConnectivity = connectivityProvider.observeConnectivity()

        // Observe the visible channels, either favorites, or all channels, depending on the preference
        // Also keep track of connectivity to filter the channels
        val connectedFavorites = Observables.combineLatest(observeFavorites, observeConnectivity)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())

            // Depending on whether only favorites are active, subscribe to the channels
            // data source accordingly
            .switchMap {
                // it.first is the favorites-active flag; switchMap drops earlier inner
                // subscriptions, so only the channel stream for the latest flag or connectivity
                // value emits.
                if (it.first) {
                    channelsDataSource.observeFavoriteChannels()
                } else {
                    channelsDataSource.observeAllChannels()
                }
            }

            // Use the latest value for connectivity to decide to filter
            .map { channels ->
                val isConnected = connectivityProvider.isConnected()

                // Connectivity is read again here instead of taken from the combined pair, so
                // filtering uses the state at the moment the channel list arrives.
                channels.filter { channel ->
                    channelFieldProvider.shouldShow(channel, isConnected)
                }
            }
            .delay(2L, TimeUnit.SECONDS)

        // Add the now-play info for the displayed channels in the fetched list to the zapping list
        // that will be used for populating the list of channels
        val zappingLists = connectedFavorites.map { channels: List<Channel2> ->
            val cids = channels.map { it.cid }
            // The range is one millisecond wide from now, so only shows airing at this instant
            // come back.
            val showList: List<ProgramInfo> = dbEpgDataSource.getShowsInRange(
                cids,
                System.currentTimeMillis(),
                System.currentTimeMillis() + 1L
            )
            val filterShows = ArrayList<ChannelListSelectorData>()
            for (channel in channels) {
                // A channel with no current show is dropped from the zapping list rather than
                // shown without program info.
                val programBaseInfo = showList.firstOrNull { it.cid == channel.cid } ?: continue
                filterShows.add(ChannelListSelectorData(channel, ChannelZappingItem(channel.cid, programBaseInfo)))
            }
            ChannelZappingList(filterShows)
        }

        // The subscription lives as long as this selector and is never disposed here; every
        // emission replaces the current list before listeners are told.
        subscription = zappingLists
            .observeOn(SchedulerProvider.mainThread())
            .subscribeObservableWithErrorLog { channelZappingList: ChannelZappingList ->
                _currentList = channelZappingList
                // Listeners are iterated directly; a listener that adds or removes itself during
                // this loop changes the list being iterated.
                for (listener in listeners) {
                    listener.onChannelListChanged(currentList)
                }
            }
    }

    /**
     * Null and duplicate listeners are ignored, so repeated registration from StreamSelector is
     * harmless.
     */
    fun addListener(listener: ChannelListListener?) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: ChannelListListener) {
        listeners.remove(listener)
    }
}
