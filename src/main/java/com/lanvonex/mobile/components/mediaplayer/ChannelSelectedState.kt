/*
 * A PlayerAction carrying a Channel2. It is not a data class, so instances compare by reference.
 */
package com.lanvonex.mobile.components.mediaplayer

import factory.Channel2

class ChannelSelectedState(val channelData: Channel2) : PlayerAction()
