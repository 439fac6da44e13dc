/*
 * Retrofit declarations for the VOD backend: search, subscriptions and status reads, movie,
 * episode and series lookups, playback status updates, watch-list changes and ordering. Each call
 * returns an RxJava Single that emits one parsed response or an error, and the POST methods send
 * form-encoded fields.
 */
package app.vod

import io.reactivex.Single
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodOrderResponse
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodStatusResponse
import com.lanvonex.core.model.VodStatusUpdateData
import com.lanvonex.core.model.VodSubscriptionResponse
import com.lanvonex.core.model.VodWatchListResponse
import com.lanvonex.core.service.response.SearchVodResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VodZapiInterface {

    /**
     * With no leading slash, Retrofit resolves this path against the base URL's path, while the
     * "/zapi/..." paths start at the host root. The query value is inserted as given, without
     * further encoding.
     */
    @GET("zapi/cached/{pgHash}/vod/search")
    fun searchVod(@Path("pgHash") sessionNumber: String?, @Query(value = "query", encoded = true) query: String): Single<SearchVodResponse>

    @GET("/zapi/vod/subscriptions")
    fun getSubscriptions(): Single<VodSubscriptionResponse>

    @GET("/zapi/vod/status")
    fun getVodStatus(): Single<VodStatusResponse>

    @GET("/zapi/vod/movies/{movieId}")
    fun getMovie(@Path("movieId") movieId: String): Single<VodMovie>

    @GET("/zapi/vod/episodes/{episodeId}")
    fun getEpisode(@Path("episodeId") episodeId: String): Single<VodEpisode>

    /**
     * Retrofit leaves out null fields, so an omitted language or position is not sent at all.
     */
    @FormUrlEncoded
    @POST("/zapi/vod/status/update")
    fun updateVodStatus(
            @Field("teasable_type") teasableType: String,
            @Field("teasable_id") teasableId: String,
            @Field("audio_language_code") audioLanguageCode: String?,
            @Field("caption_language_code") captionLanguageCode: String?,
            @Field("position") position: Long?
    ): Single<VodStatusUpdateData>

    /**
     * A null seasonId drops the season_id query parameter.
     */
    @GET("zapi/vod/series/{series_id}")
    fun getSeries(@Path("series_id") id: String, @Query(value = "season_id") seasonId: String?): Single<VodSeries>

    @GET("zapi/v2/vod/watch_list")
    fun getWatchList(): Single<VodWatchListResponse>

    @FormUrlEncoded
    @POST("zapi/v2/vod/watch_list/add")
    fun addToWatchList(@Field("teasable_id") teasableId: String, @Field("teasable_type") teasableType: String): Single<VodWatchListResponse>

    @FormUrlEncoded
    @POST("zapi/v2/vod/watch_list/remove")
    fun removeFromWatchList(@Field("teasable_id") teasableId: String, @Field("teasable_type") teasableType: String): Single<VodWatchListResponse>

    /**
     * The nullable pin, confirmed and campaign token fields are omitted when null, and otherwise
     * confirmed is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("zapi/vod/order")
    fun orderVod(
            @Field("teasable_type") teasableType: String,
            @Field("teasable_id") teasableId: String,
            @Field("term_token") termToken: String,
            @Field("pin") pin: String?,
            @Field("confirmed") confirmed: Boolean?,
            @Field("campaign_token") campaignToken: String?
    ): Single<VodOrderResponse>
}
