/*
 * Episode click action holding a program id and cid for replay.
 */
package com.lanvonex.core.component.hub.series

data class PlayReplay(val programId: Long, val cid: String) : EpisodeClickAction()
