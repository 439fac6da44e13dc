package teaser

/**
 * A teaser of a channel (a TV meta channel); [isChannelAvailable] tells whether it can be watched
 * here and now.
 */
data class ChannelTeaserModel(
    override val id: String?,
    override val title: String?,
    override val subtitle: String?,
    override val imageUrl: String?,
    val channelName: String?,
    val channelId: String,
    val channelNumber: String?,
    val isChannelAvailable: Boolean
) : Teaser2(id, title, subtitle, imageUrl)
