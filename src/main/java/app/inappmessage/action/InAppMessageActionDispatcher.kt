/*
 * Routes an in-app message action to the matching handler call, then for most actions dismisses
 * the message. When a needed identifier is null, some branches return before anything runs, so the
 * message stays open. Other branches skip only the open call and still dismiss. Favourites,
 * MessageTopics, ExternalApp, Shop and TvBroadcast never call dismiss here.
 */
package app.inappmessage.action

import android.net.Uri
import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType

class InAppMessageActionDispatcher() {

    fun dispatch(action: InAppMessageActionType, handler: InAppMessageActionHandler) {
        when (action) {
            InAppMessageActionType.Search -> {
                handler.onSearch()
                handler.dismiss()
            }
            InAppMessageActionType.Settings -> {
                handler.onSettings()
                handler.dismiss()
            }
            InAppMessageActionType.Favourites -> {
                handler.openFavourites()
            }
            InAppMessageActionType.ChannelList -> {
                handler.onPlayer()
                handler.dismiss()
            }
            InAppMessageActionType.Guide -> {
                handler.onGuide()
                handler.dismiss()
            }
            InAppMessageActionType.MessageTopics -> {
                handler.showMessageTopics()
            }
            is InAppMessageActionType.VodMovie -> {
                // The movie's details open, and dismiss runs even when the id is null.
                action.movieId?.let(handler::openVodMovie)
                handler.dismiss()
            }
            is InAppMessageActionType.VodSeries -> {
                // Both ids are required; if either is null, the function returns without opening
                // or dismissing.
                val seriesId = action.seriesId ?: return
                val seasonId = action.seasonId ?: return
                handler.openVodSeries(seriesId, seasonId)
                handler.dismiss()
            }
            is InAppMessageActionType.VodEpisode -> {
                // All three ids must be present; otherwise nothing runs and the message stays
                // open.
                val seriesId = action.seriesId ?: return
                val seasonId = action.seasonId ?: return
                val episodeId = action.episodeId ?: return
                handler.openVodEpisode(seriesId, seasonId, episodeId)
                handler.dismiss()
            }
            is InAppMessageActionType.TvChannel -> {
                // Unlike the series branches, a null channel id still dismisses the message.
                action.channelId?.let(handler::onChannelId)
                handler.dismiss()
            }
            is InAppMessageActionType.SeldeMex -> {
                action.seldeMexId?.let(handler::openSeldeMex)
                handler.dismiss()
            }
            is InAppMessageActionType.TvSeries -> {
                // Both values are required; a null in either returns without opening or
                // dismissing.
                val seriesId = action.seriesId ?: return
                val programIndex = action.programIndex ?: return
                handler.openTvSeries(seriesId, programIndex)
                handler.dismiss()
            }
            is InAppMessageActionType.ExternalWebsite -> {
                action.url?.let { handler.openExternalWebsite(it) }
                handler.dismiss()
            }
            is InAppMessageActionType.ExternalApp -> {
                // Only the URL's id query parameter is passed on, so a URL ending in ?id=abc opens
                // abc. A null url, or a URL with no id parameter, does nothing.
                action.url
                    ?.let { url -> Uri.parse(url).getQueryParameter("id") }
                    ?.let { id -> handler.openExternalApp(id) }
            }
            is InAppMessageActionType.Shop -> {
                // shopParams is split on colons and the second piece becomes the shop id: "a:b:c"
                // opens b, and a string with no colon does nothing.
                action.shopParams?.let { shopInfo ->
                    shopInfo.split(":").let { shopInfoList ->
                        if (shopInfoList.size > 1) {
                            handler.openShop(shopInfoList[1])
                        }
                    }
                }
            }
            is InAppMessageActionType.Page -> {
                action.pageId?.let(handler::openPage)
                handler.dismiss()
            }
            is InAppMessageActionType.TvBroadcast -> {
                // The broadcast opens only when both broadcastId and seekPosition are present.
                val broadcastId = action.broadcastId ?: return
                action.seekPosition?.let { handler.openBroadcast(broadcastId, it) }
            }
        }
    }
}
