/*
 * Builds the channel list screen. It listens to the channels loader, picks grouped data by mode,
 * pairs each channel with its current EPG program, and pushes the groups to the view on the main
 * thread. start registers the listener and triggers loading, stop unregisters it and cancels the
 * pending build, and onLoaded reruns the build whenever the loader reports. Channel clicks go to
 * the listener or to a view message, depending on availability and restriction.
 */
package com.lanvonex.mobile.components.channel.list

import connectivity.ConnectivityProvider
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.tracking.Tracking
import io.reactivex.disposables.Disposable
import schedulers.SchedulerProvider
import app.channel.ChannelItemGroup
import factory.Channel2
import factory.ChannelFieldProvider
import factory.ChannelGroup2
import loaders.ChannelsLoader
import loaders.RecordingsLoader
import app.media.subscribeSingleWithErrorLog

class ChannelListPresenterImpl(private val channelsDataProvider: ChannelsLoader,
                               private val connectivityProvider: ConnectivityProvider,
                               private val epgRepository: EpgRepository,
                               private val recordingsDataProvider: RecordingsLoader,
                               private val channelFieldProvider: ChannelFieldProvider) : ChannelsLoader.ChannelsListener, ChannelListPresenter {

    private var view: ChannelListViewContract? = null
    override var listener: BaseChannelListFragment.ChannelListListener? = null
    override var channelData: Channel2? = null

    /**
     * Mode 1 selects the favorites path in loadChannelGroups, and any other value uses the
     * loader's groupedData.
     */
    private var mode: Int = 0
    private var channelGroupsSubscription: Disposable? = null

    override fun attachView(view: ChannelListViewContract) {
        this.view = view
    }

    override fun onInfoClicked() {
        listener?.showInfo()
    }

    override fun onProgramClicked(programInfo: ProgramInfo) {
        listener?.showProgramInfo(programInfo, null, Tracking.Screen.CHANNEL_LIST)
    }

    override fun detachView() {
        view = null
    }

    override fun onLoaded(channelsDataProvider: ChannelsLoader) {
        loadChannelGroups()
    }

    /**
     * Always returns true, and the branches differ only in what they tell the listener and view.
     * Availability is checked first, so a channel that is both available and restricted still
     * opens.
     */
    override fun onChannelClicked(channelData: Channel2): Boolean {
        return if (channelFieldProvider.isAvailable(channelData, connectivityProvider.isOnline)) {
            this.channelData = channelData
            listener?.openChannel(channelData, Tracking.Screen.CHANNEL_LIST)
            view?.showChannelName(channelData.cid)
            true
        } else if (channelFieldProvider.isRestricted(channelData)) {
            view?.showRestricted()
            true
        } else {
            view?.showUnavailable()
            true
        }
    }

    override fun setMode(mode: Int) {
        this.mode = mode
    }

    fun getMode(): Int {
        return mode
    }

    fun hasChannelGroups(channelGroupList: List<ChannelGroup2>): Boolean {
        // True when there is more than one group, or exactly one group that has channels. For
        // example, a single empty group gives false. The isEmpty check runs first, so index 0 is
        // only read on a non-empty list.
        return !channelGroupList.isEmpty() && (channelGroupList.size > 1 || !channelGroupList[0].channels.isEmpty())
    }

    fun loadChannelGroups() {
        val mode = getMode()
        val isFavoriteMode = mode == 1
        val channelGroupList = if (isFavoriteMode) {
                channelsDataProvider.groups
            } else {
                channelsDataProvider.groupedData
            }

        // An empty favorites result clears the list returned by the loader, cancels any pending
        // build and shows the empty state without querying the EPG.
        if (isFavoriteMode && !hasChannelGroups(channelGroupList)) {
            channelGroupList.clear()
            channelGroupsSubscription?.dispose()
            view?.showEmptyState()
            return
        }

        channelGroupsSubscription?.dispose()

        // Takes only the first emission of the now-playing stream, so each call builds the list
        // once and does not refresh when programs later change.
        val nowPrograms = epgRepository.nowPrograms.firstOrError()

        // Pairs every channel with its current program, or an empty one if none is found
        val channelsWithPrograms = nowPrograms.map { programs: List<ProgramInfo> ->
            channelGroupList.map { dataGroup ->
                val channels = dataGroup.channels
                val channelPrograms = channels.map { channel ->
                    val program = programs.firstOrNull { it.cid == channel.cid }
                    val finalProgram = program ?: ProgramInfo.emptyProgramInfoWithCid(channel.cid)
                    Pair(channel, finalProgram)
                }

                ChannelItemGroup(dataGroup.name, channelPrograms)
            }
        }.subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread())

        channelGroupsSubscription = channelsWithPrograms.subscribeSingleWithErrorLog {
            view?.showChannelGroups(it)
        }
    }

    override fun start() {
        // The listener is registered before loading starts so that a completed load reaches
        // onLoaded.
        channelsDataProvider.addListener(this)

        // Channels already in memory are shown right away; a later onLoaded may build the list a
        // second time.
        if (channelsDataProvider.channels.isNotEmpty()) {
            loadChannelGroups()
        }

        channelsDataProvider.load()
        recordingsDataProvider.load()
    }

    override fun stop() {
        channelsDataProvider.removeListener(this)
        // Removing the listener and disposing the build keeps the view from being updated after
        // stop.
        channelGroupsSubscription?.dispose()
    }
}
