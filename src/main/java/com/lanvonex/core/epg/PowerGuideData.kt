/*
 * Holds one guide window in seconds, with its mapped channel programs and raw JSON.
 */
package com.lanvonex.core.epg

import com.lanvonex.core.model.ChannelProgramList

class PowerGuideData(val startInSeconds: Long, val endInSeconds: Long, val channelPrograms: List<ChannelProgramList>, val powerGuideJson: String)
