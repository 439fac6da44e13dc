/*
 * Playback action for a live cid, also carrying whether that channel is a favorite.
 */
package app.teaser.action

data class PlayLive(
    val cid: String,
    val isChannelFavorite: Boolean
) : CollectionAction()
