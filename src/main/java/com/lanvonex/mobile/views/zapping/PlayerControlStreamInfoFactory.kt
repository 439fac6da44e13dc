/*
 * Builds the player-control stream info view state for a program by looking up the program's
 * channel by its cid in the channels loader, then handing that channel, the program, the logo URI
 * factory and the live flag to the core view-state provider.
 */
package com.lanvonex.mobile.views.zapping

import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.component.player.PlayerControlStreamInfoViewState
import com.lanvonex.core.component.player.PlayerControlStreamInfoFactory as PlayerControlStreamInfoViewStateProvider
import com.lanvonex.core.model.ProgramBaseInfo
import loaders.ChannelsLoader

/**
 * Creates a [PlayerControlStreamInfoViewState] from a [ProgramBaseInfo].
 */
class PlayerControlStreamInfoFactory(
    private val playerControlStreamInfoViewStateProvider: PlayerControlStreamInfoViewStateProvider,
    private val channelsDataProvider: ChannelsLoader,
    private val channelLogoUriFactory: ChannelLogoUriFactory
) {
    /**
     * Creates a [PlayerControlStreamInfoViewState] from a [ProgramBaseInfo].
     */
    fun createStreamInfoState(programBaseInfo: ProgramBaseInfo, isLive: Boolean): PlayerControlStreamInfoViewState {
        // The fourth argument is always passed as false, so callers only choose isLive.
        return playerControlStreamInfoViewStateProvider.createViewState(
            channelsDataProvider.getChannelById(programBaseInfo.cid),
            programBaseInfo,
            channelLogoUriFactory,
            false,
            isLive
        )
    }
}
