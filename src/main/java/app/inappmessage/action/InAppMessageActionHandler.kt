package app.inappmessage.action

import app.deeplink.DeepLinkHandler

/**
 * Adds in-app-message actions to the deep link navigation callbacks.
 */
interface InAppMessageActionHandler : DeepLinkHandler {

    fun openExternalApp(id: String)

    fun openExternalWebsite(url: String)

    fun openShop(shopId: String)

    fun dismiss()

    fun openFavourites()

    fun showMessageTopics()

    fun openVodMovie(movieId: String)

    fun openVodSeries(seriesId: String, seasonId: String)

    fun openVodEpisode(seriesId: String, seasonId: String, episodeId: String)

    fun openSeldeMex(seldeMexId: String)

    /**
     * The series page of a channel: the message's two values are the channel's cid and the
     * series' id, as the series page takes them.
     */
    fun openTvSeries(cid: String, seriesId: Int)

    fun openPage(pageId: String)

    fun openBroadcast(broadcastId: String, seekPosition: Long)
}
