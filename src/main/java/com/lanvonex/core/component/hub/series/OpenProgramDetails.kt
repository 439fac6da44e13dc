/*
 * Episode click action holding a program id and cid for details.
 */
package com.lanvonex.core.component.hub.series

data class OpenProgramDetails(val programId: Long, val cid: String) : EpisodeClickAction()
