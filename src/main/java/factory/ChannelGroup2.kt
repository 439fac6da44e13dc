package factory

/**
 * A named group of channels, in the order the channel provider returned them.
 */
data class ChannelGroup2(val name: String, val channels: MutableList<Channel2>)
