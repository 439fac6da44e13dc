/*
 * A closed set of destinations a message action can lead to. Destinations without parameters are
 * singleton objects, and the rest are data classes holding nullable ids. All are Parcelable
 * through @Parcelize so they can travel in a Bundle.
 */
package com.lanvonex.in_app_messaging.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the action button of an in-app message does; the ids come from the message and may be
 * missing.
 */
sealed class InAppMessageActionType : Parcelable {
    /**
     * An object parcels with no fields, and reading it back gives the same singleton.
     */
    @Parcelize object Search : InAppMessageActionType()
    @Parcelize object Settings : InAppMessageActionType()
    @Parcelize object Favourites : InAppMessageActionType()
    @Parcelize object ChannelList : InAppMessageActionType()
    @Parcelize object Guide : InAppMessageActionType()
    @Parcelize object MessageTopics : InAppMessageActionType()
    /**
     * As data classes, two actions with equal ids compare equal.
     */
    @Parcelize data class VodMovie(val movieId: String?) : InAppMessageActionType()
    @Parcelize data class VodSeries(val seriesId: String?, val seasonId: String?) : InAppMessageActionType()
    @Parcelize data class VodEpisode(val seriesId: String?, val seasonId: String?, val episodeId: String?) : InAppMessageActionType()
    @Parcelize data class TvChannel(val channelId: String?) : InAppMessageActionType()
    /**
     * Built by the deserializer from the "teaser_collection" action type and its
     * teaser_collection_id.
     */
    @Parcelize data class SeldeMex(val seldeMexId: String?) : InAppMessageActionType()
    /** A channel's TV series: seriesId holds the channel's cid, programIndex the series' id. */
    @Parcelize data class TvSeries(val seriesId: String?, val programIndex: Int?) : InAppMessageActionType()
    @Parcelize data class ExternalWebsite(val url: String?) : InAppMessageActionType()
    @Parcelize data class ExternalApp(val url: String?) : InAppMessageActionType()
    /**
     * shopParams holds the raw "shop" parameter string.
     */
    @Parcelize data class Shop(val shopParams: String?) : InAppMessageActionType()
    @Parcelize data class Page(val pageId: String?) : InAppMessageActionType()
    /**
     * seekPosition is null when the parameter is missing or not a whole number, because the
     * deserializer uses toLongOrNull; "120" gives 120 and "1.5" gives null.
     */
    @Parcelize data class TvBroadcast(val broadcastId: String?, val seekPosition: Long?) : InAppMessageActionType()
}
