/*
 * A data class pairing a Channel2 with a ZappingItem; equals and hashCode use both.
 */
package com.lanvonex.mobile.views

import factory.Channel2
import zapping.datasources.ZappingItem

data class ChannelListSelectorData(val channelData: Channel2, val zappingItem: ZappingItem)
