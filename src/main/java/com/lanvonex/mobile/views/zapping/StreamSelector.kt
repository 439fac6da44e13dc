package com.lanvonex.mobile.views.zapping

import zapping.datasources.ChannelZappingList
import zapping.datasources.OneItemZappingDataSource
import zapping.datasources.RecalledChannelZappingList
import zapping.datasources.RetainedItemZappingList
import zapping.datasources.ZappingItem
import zapping.datasources.ZappingList

/**
 * Keeps track of the current [selection] of zapping streams and notifies the [listener] about changes caused by a
 * new [currentStream] or by a new channel list from [channelListSelector].
 *
 * A live stream is selected within the channel list; if it is missing from that list, it is retained in a
 * [RetainedItemZappingList]. A recalled stream is kept in a [RecalledChannelZappingList], and a stream that is not
 * live forms a [OneItemZappingDataSource] on its own, while which no channel list changes are followed.
 */
class StreamSelector(
    // The source of data for channels, from which selection is based
    private val channelListSelector: ChannelListSelector
) : ChannelListSelector.ChannelListListener {

    private val channelList: ChannelZappingList get() = channelListSelector.currentList
    /**
     * Starts as whatever list exists at construction, which is the empty list if nothing has been
     * emitted yet.
     */
    var selection: ZappingList = channelListSelector.currentList
        private set

    var listener: StreamSelectorListener? = null

    // The stream that is currently selected
    var currentStream: ZappingItem? = null

    init {
        // Listen to changes for the channel list as well
        channelListSelector.addListener(this)
    }

    /**
     * Assignment happens before notifying, so the listener sees the new selection; a one-item
     * selection stops following channel list changes until another selection type is set.
     */
    private fun updateSelection(newSelection: ZappingList) {
        selection = newSelection
        listener?.onSelectionChanged(newSelection)
        if (selection is OneItemZappingDataSource) {
            channelListSelector.removeListener(this)
        } else {
            channelListSelector.addListener(this)
        }
    }

    /**
     * Responds to the change of the channel list by recomputing the selection from the new list.
     */
    override fun onChannelListChanged(newList: ChannelZappingList) {
        recomputeSelection(newList)
    }

    /**
     * With no current stream, or one already in a non-recalled list, the selection becomes the
     * plain list.
     */
    private fun recomputeSelection(list: ChannelZappingList) {
        val currentStream = currentStream
        var newSelection: ZappingList? =
            if (currentStream != null) {
                when {
                    // A recalled selection stays recalled, now based on the new list.
                    selection is RecalledChannelZappingList -> {
                        RecalledChannelZappingList(list, currentStream)
                    }
                    // A stream missing from the new list is kept alongside it so the playing item
                    // does not vanish from the selection.
                    !list.contains(currentStream) -> {
                        RetainedItemZappingList(list, currentStream)
                    }
                    else -> {
                        null
                    }
                }
            } else {
                null
            }

        if (newSelection == null) {
            newSelection = list
        }

        updateSelection(newSelection)
    }

    /**
     * Falls back from a recalled or retained selection to its underlying list, from a retained one only once that
     * list contains the current stream.
     */
    fun refreshSelection() {
        currentStream?.let { currentStream ->
            // NB: This method plays on the assumption that there is a different stream selector for the local and cloud
            // sources.
            when (val currentSelection = selection) {
                // A recalled selection always returns to the plain channel list.
                is RecalledChannelZappingList -> {
                    // Leaves recall mode even if the current stream is not in the channel list.
                    updateSelection(currentSelection.channelZappingList)
                }

                is RetainedItemZappingList -> {
                    val zappingList = currentSelection.zappingList
                    // A retained selection stays retained until its list contains the current
                    // stream; other selection types are left unchanged.
                    if (zappingList.contains(currentStream)) {
                        updateSelection(zappingList)
                    }
                }
            }
        }
    }

    /**
     * Should be called when a different stream is played.
     */
    fun updateStream(isLive: Boolean, currentStream: ZappingItem, isReplay: Boolean) {
        // Same stream again does nothing, so neither listener callback fires.
        if (this.currentStream == currentStream) {
            return
        }
        this.currentStream = currentStream

        val oldSelection = selection
        when {
            // A recalled stream gets a recalled selection, other live streams are selected within the channel list.
            isLive -> {
                if (isReplay) {
                    // Replay wins over presence in the list: it always becomes a recalled
                    // selection.
                    updateSelection(RecalledChannelZappingList(channelList, currentStream))
                } else if (!oldSelection.contains(currentStream)) {
                    // Stream not in the current selection: rebuild from the channel list, which
                    // may retain it separately.
                    recomputeSelection(channelList)
                } else {
                    refreshSelection()
                }
            }
            // A stream that is not live is the only item of the selection.
            else -> {
                updateSelection(OneItemZappingDataSource(currentStream))
            }
        }

        // onStreamChanged fires only when the selection object did not change; otherwise
        // onSelectionChanged has already told the listener.
        if (oldSelection == selection) {
            listener?.onStreamChanged(currentStream)
        }
    }

    /**
     * To be implemented by the handler, which shall receive and handle an updated selection.
     */
    interface StreamSelectorListener {
        fun onSelectionChanged(selection: ZappingList)
        fun onStreamChanged(stream: ZappingItem)
    }
}
