package com.lanvonex.core.model

/**
 * The programs of one channel, as one guide download delivered them.
 */
data class ChannelProgramList(val cid: String, val programInfoList: List<ProgramInfo>)
