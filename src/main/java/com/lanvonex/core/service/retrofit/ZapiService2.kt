/*
 * Declares the Retrofit endpoints for the zapi backend: partner and consents, channels and
 * favorites, playlist and recordings, pages and teaser collections, watch requests for live,
 * timeshift, recording and VOD playback, series, ads and external search. Retrofit builds the
 * implementation, and each method's annotations fix the HTTP verb, the path and how arguments are
 * encoded. Call methods send nothing until executed or enqueued, Single methods send on
 * subscription, and suspend methods return the parsed body and throw on failure. The Single and
 * suspend styles match the two wrappers in SafeCallWithRetry.
 */
package com.lanvonex.core.service.retrofit

import io.reactivex.Single
import com.google.gson.JsonElement
import com.lanvonex.core.model.SubNavigationResponse
import com.lanvonex.core.search.results.external.ExternalSearchResponse
import com.lanvonex.core.service.response.AdCompletionResponse
import com.lanvonex.core.service.response.AdResponse
import com.lanvonex.core.service.response.ChannelDetailsResponseV4
import com.lanvonex.core.service.response.ChannelsResponseV2
import com.lanvonex.core.service.response.ConnectedContentsResponse
import com.lanvonex.core.service.response.ConsentResponse
import com.lanvonex.core.service.response.FavoritesResponse
import com.lanvonex.core.service.response.PageResponse
import com.lanvonex.core.service.response.PlaylistDurationResponse
import com.lanvonex.core.service.response.PlaylistResponse
import com.lanvonex.core.service.response.RecordingResponse
import com.lanvonex.core.service.response.RecordingsBatchRemovalResponse
import com.lanvonex.core.service.response.SeriesResponse
import com.lanvonex.core.service.response.StopSeriesRecordingResponse
import com.lanvonex.core.service.response.SeldeMexResponse
import com.lanvonex.core.service.response.WatchResponse
import com.lanvonex.network_util.response.ZapiSuccessResponse
import retrofit2.Call
import timeshift.RegisterTimeshiftResponse
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ZapiService2 {

    /**
     * Retrofit leaves a null field out of the form body, so passing null posts the request without
     * a partner field.
     */
    @FormUrlEncoded
    @POST("zapi/session/partner/set")
    fun setPartner(@Field("partner") partner: String?): Call<ZapiSuccessResponse>

    /**
     * The JSON object comes back as a map of raw JsonElement values, so the caller parses each
     * value itself.
     */
    @GET("zapi/cached/language_names")
    suspend fun getLanguageNames(): Map<String, JsonElement>

    // Forgot Password
    @FormUrlEncoded
    @POST("zapi/forgot-password")
    fun forgotPassword(@Field("login") login: String): Call<ZapiSuccessResponse>

    // user sub consents
    @GET("zapi/zuya_list_consents")
    fun getConsents(): Single<ConsentResponse>

    /**
     * A null argument is dropped from the body rather than sent empty; the Kotlin name purposeId
     * is sent under the key consent.
     */
    @FormUrlEncoded
    @POST("zapi/zuya_update_consent")
    fun updateConsent(@Field("consent") purposeId: String?, @Field("value") value: String?): Single<ZapiSuccessResponse>

    // subnavigation
    @GET("zapi/sub_navigations/{sub_navigation_public_id}")
    fun getSubNavigation(@Path("sub_navigation_public_id") subNavigationPublicId: String?): Single<SubNavigationResponse>

    /**
     * Callers that leave out returnDetails send the literal string False as the details query.
     */
    @GET("zapi/v2/cached/channels/{pgHash}")
    suspend fun getChannels(
        @Path("pgHash") pgHash: String,
        @Query("details") returnDetails: String = "False"
    ): ChannelsResponseV2

    @GET("zapi/v2/playlist")
    fun getPlaylist(): Single<PlaylistResponse>

    @GET("zapi/channels/favorites")
    suspend fun getFavorites(): FavoritesResponse

    /**
     * Returns a Call, so no request goes out until the caller executes or enqueues it, unlike the
     * suspend getFavorites above.
     */
    @FormUrlEncoded
    @POST("zapi/channels/favorites/update")
    fun updateFavorites(@Field("cids") channelIds: String): Call<FavoritesResponse>

    // remove several recordings from the user's playlist
    @POST("zapi/playlist/batch_remove")
    @FormUrlEncoded
    fun batchRemoveRecordings(
        @Field("recording_ids") recordingIds: String?,
        @Field("teaser_collection_public_id") seldeMexPublicId: String?,
        @Field("force") force: String?,
        @Field("exclude_recording_ids") excludeRecordingIds: String?,
        @QueryMap(encoded = true) options: Map<String, String>?
    ): Single<RecordingsBatchRemovalResponse>

    /**
     * Sends no form fields; the channel id appears only in the path.
     */
    @POST("zapi/timeshift/register/{cid}")
    fun registerTimeshift(@Path("cid") channelId: String): Single<RegisterTimeshiftResponse>

    /**
     * Shares its path with addSeriesToPlaylist, which adds the series and series_force fields;
     * this one sends only the program id.
     */
    @POST("zapi/playlist/program")
    @FormUrlEncoded
    fun addProgramToPlaylist(@Field("program_id") programId: Long): Single<RecordingResponse>

    @POST("zapi/playlist/remove")
    @FormUrlEncoded
    fun removeFromPlaylist(@Field("recording_id") recordingId: Long): Single<PlaylistDurationResponse>

    @GET("zapi/v2/cached/{pgHash}/pages/{pageId}")
    fun getPages(
        @Path("pgHash") pgHash: String?,
        @Path("pageId") pageId: String?
    ): Single<PageResponse>

    /**
     * page and per_page are always sent and sorting only when non-null. The options map is marked
     * encoded, so its keys and values are placed in the URL as given and must already be
     * percent-encoded.
     */
    @GET("zapi/v2/cached/{pgHash}/teaser_collections/{teaserId}")
    fun getSeldeMex(
        @Path("pgHash") pgHash: String?,
        @Path("teaserId") teaserId: String?,
        @Query("page") page: Int,
        @Query("per_page") limit: Int,
        @Query("sorting") sorting: String?,
        @QueryMap(encoded = true) options: Map<String, String?>
    ): Single<SeldeMexResponse>

    /**
     * autorenew is a Boolean field, which Retrofit writes as the text true or false.
     */
    @FormUrlEncoded
    @POST("zapi/account/subscribe")
    fun subscribe(
        @Field("shop_id") shopId: String,
        @Field("receipt_data") receipt: String,
        @Field("autorenew") autorenew: Boolean
    ): Single<ZapiSuccessResponse>

    // live content
    @FormUrlEncoded
    @POST("zapi/watch/live/{cid}")
    fun getLiveWatch(
        @Path("cid") cid: String?,
        @Field("stream_type") streamType: String?,
        @Field("youth_protection_pin") pin: String?,
        @Field("wifi_or_better") wifiOrBetter: String?,
        @Field("cast_stream_type") castStreamType: String?,
        @Field("max_drm_lvl") maxDrmLvl: String?,
        @Field("max_hdcp_type") maxHdcpType: String?,
        @Field("cast_max_drm_lvl") castMaxDrmLvl: String?,
        @Field("cast_max_hdcp_type") castMaxHdcpType: String?,
        @Field("quality") quality: String?,
        @Field("https_watch_urls") httpsWatchUrls: String,
        @Field("enable_eac3") enableEac3: Boolean,
        @Field("preview") preview: String?,
        @Field("tc_string") tcString: String?
    ): Single<WatchResponse>

    /**
     * Carries the same stream and DRM fields as the live watch request, adds resume_time, an Int
     * that is always sent, and has no preview or tc_string. https_watch_urls and enable_eac3 are
     * non-null and so always present; the nullable fields appear only when set.
     */
    @FormUrlEncoded
    @POST("zapi/timeshift/watch/{cid}")
    fun getTimeshiftWatch(
        @Path("cid") cid: String?,
        @Field("stream_type") streamType: String?,
        @Field("youth_protection_pin") pin: String?,
        @Field("wifi_or_better") wifiOrBetter: String?,
        @Field("resume_time") resumeTime: Int,
        @Field("cast_stream_type") castStreamType: String?,
        @Field("max_drm_lvl") maxDrmLvl: String?,
        @Field("max_hdcp_type") maxHdcpType: String?,
        @Field("cast_max_drm_lvl") castMaxDrmLvl: String?,
        @Field("cast_max_hdcp_type") castMaxHdcpType: String?,
        @Field("quality") quality: String?,
        @Field("https_watch_urls") httpsWatchUrls: String,
        @Field("enable_eac3") enableEac3: Boolean
    ): Single<WatchResponse>

    /**
     * The recording id fills the path as a Long. with_schedule is a nullable Boolean, so it is
     * left out when null and otherwise sent as true or false.
     */
    @FormUrlEncoded
    @POST("zapi/watch/recording/{recording_id}")
    fun getRecordingWatch(
        @Path("recording_id") recordingId: Long,
        @Field("stream_type") streamType: String?,
        @Field("youth_protection_pin") pin: String?,
        @Field("wifi_or_better") wifiOrBetter: String?,
        @Field("cast_stream_type") castStreamType: String?,
        @Field("max_drm_lvl") maxDrmLvl: String?,
        @Field("max_hdcp_type") maxHdcpType: String?,
        @Field("cast_max_drm_lvl") castMaxDrmLvl: String?,
        @Field("cast_max_hdcp_type") castMaxHdcpType: String?,
        @Field("quality") quality: String?,
        @Field("https_watch_urls") httpsWatchUrls: String,
        @Field("enable_eac3") enableEac3: Boolean,
        @Field("with_schedule") withSchedule: Boolean?,
        @Field("tc_string") tcString: String?
    ): Single<WatchResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, discarding any path
     * in the base URL, unlike the relative paths most other endpoints use. The content is picked
     * by teasable id and type, with term_token, hdr_type, quality and lang as optional extras.
     */
    @FormUrlEncoded
    @POST("/zapi/watch/vod/video")
    fun getVodVideoWatch(
        @Field("teasable_id") teasableId: String?,
        @Field("teasable_type") teasableType: String?,
        @Field("term_token") termToken: String?,
        @Field("stream_type") streamType: String?,
        @Field("cast_stream_type") castStreamType: String?,
        @Field("max_drm_lvl") maxDrmLvl: String?,
        @Field("max_hdcp_type") maxHdcpType: String?,
        @Field("cast_max_drm_lvl") castMaxDrmLvl: String?,
        @Field("cast_max_hdcp_type") castMaxHdcpType: String?,
        @Field("https_watch_urls") httpsWatchUrls: String,
        @Field("enable_eac3") enableEac3: Boolean,
        @Field("youth_protection_pin") pin: String?,
        @Field("tc_string") tcString: String?,
        @Field("hdr_type") hdrType: String?,
        @Field("quality") quality: String?,
        @Field("lang") lang: String?
    ): Single<WatchResponse>

    /**
     * Takes the same teasable id and type as getVodVideoWatch but has no term_token or
     * youth_protection_pin, and its path is relative.
     */
    @FormUrlEncoded
    @POST("zapi/watch/vod/trailer")
    fun getVodTrailer(
        @Field("teasable_id") teasableId: String?,
        @Field("teasable_type") teasableType: String?,
        @Field("stream_type") streamType: String?,
        @Field("cast_stream_type") castStreamType: String?,
        @Field("max_drm_lvl") maxDrmLvl: String?,
        @Field("max_hdcp_type") maxHdcpType: String?,
        @Field("cast_max_drm_lvl") castMaxDrmLvl: String?,
        @Field("cast_max_hdcp_type") castMaxHdcpType: String?,
        @Field("https_watch_urls") httpsWatchUrls: String,
        @Field("enable_eac3") enableEac3: Boolean,
        @Field("tc_string") tcString: String?,
        @Field("hdr_type") hdrType: String?,
        @Field("quality") quality: String?,
        @Field("lang") lang: String?
    ): Single<WatchResponse>

    /**
     * This path also starts with a slash, so like getVodVideoWatch it resolves from the host root.
     */
    @GET("/zapi/cached/{pgHash}/program/connected_contents")
    fun getConnectedContents(@Path("pgHash") pgHash: String): Single<ConnectedContentsResponse>

    // start series recording
    @POST("zapi/series_recording/start")
    @FormUrlEncoded
    fun startSeriesRecording(
        @Field("tv_series_id") seriesId: Int,
        @Field("cid") channelId: String,
        @Field("series_force") force: Boolean
    ): Single<RecordingResponse>

    /**
     * Uses the same path as addProgramToPlaylist; series_force is always sent as true or false,
     * and series is omitted when null.
     */
    @FormUrlEncoded
    @POST("zapi/playlist/program")
    fun addSeriesToPlaylist(
        @Field("program_id") programId: Long,
        @Field("series") seriesRecording: String?,
        @Field("series_force") seriesForce: Boolean
    ): Single<RecordingResponse>

    @FormUrlEncoded
    @POST("zapi/playlist/recording/undelete")
    fun undeleteRecording(@Field("recording_id") recordingId: Long): Single<RecordingResponse>

    /**
     * The query is marked encoded, so Retrofit inserts it unchanged and the caller must
     * percent-encode spaces and reserved characters first.
     */
    @GET("zapi/cached/{pgHash}/external/content/search")
    fun searchExternalContent(
        @Path("pgHash") pgHash: String,
        @Query("query", encoded = true) query: String
    ): Single<ExternalSearchResponse>

    @GET("zapi/v4/cached/channel_details/{pgHash}/{cid_or_alias}")
    fun getChannelDetailsV4(
        @Path("pgHash") pgHash: String,
        @Path("cid_or_alias") cidOrAlias: String
    ): Single<ChannelDetailsResponseV4>

    /**
     * The ad_style key is filled from the parameter adStype; either query is left out when its
     * value is null.
     */
    @GET("zapi/v2/ad/display")
    fun getAdDisplay(
        @Query("ad_style") adStype: String?,
        @Query("cid") cid: String?
    ): Single<AdResponse>

    @GET("zapi/v2/ad/completed")
    fun getAdCompleted(): Single<AdCompletionResponse>

    /**
     * Query keys come from the annotations, so the parameter query fills sorting and sortBySeries
     * fills all_seasons. tv_series_id and cid are always sent, while the other four are sent only
     * when non-null.
     */
    @GET("zapi/series")
    fun getSeries(
        @Query("tv_series_id") seriesId: Int,
        @Query("cid") cid: String,
        @Query("recordings_only") recordingsOnly: String?,
        @Query("season_number") seasonNo: Int?,
        @Query("sorting") query: String?,
        @Query("all_seasons") sortBySeries: String?
    ): Single<SeriesResponse>

    /**
     * Sends the same series id and channel pair as startSeriesRecording, but without a force flag.
     */
    @FormUrlEncoded
    @POST("zapi/series_recording/remove")
    fun stopSeriesRecording(
        @Field("tv_series_id") seriesId: Int,
        @Field("cid") channelId: String
    ): Single<StopSeriesRecordingResponse>

    @GET
    fun getFromUrl(@Url url: String): Call<ZapiSuccessResponse>
}
