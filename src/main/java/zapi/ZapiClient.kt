package zapi

import app.evsano.EvsaNoManager
import com.lanvonex.core.service.response.SearchResponse
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Blocking show search on ZAPI: a query (or a TV series id) in the current power guide, one page
 * of hits restricted to a time range (past, now, upcoming, see SearchResponse.SEARCH_TIME_*).
 * Returns null when the call fails.
 */
class ZapiClient(
    retrofit: Retrofit,
    private val evsaNoManager: EvsaNoManager
) {
    private val searchApi: SearchApi = retrofit.create(SearchApi::class.java)

    fun search(query: String, page: Int, perPage: Int, time: String, tvSeriesId: String): SearchResponse? {
        val pgHash = evsaNoManager.getSessionInfo()?.pgHash ?: return null
        return searchApi.searchShows(
            pgHash,
            query,
            page,
            perPage,
            time,
            tvSeriesId.ifEmpty { null }
        ).execute().body()
    }

    interface SearchApi {
        @GET("zapi/v2/cached/{pgHash}/search/shows")
        fun searchShows(
            @Path("pgHash") pgHash: String,
            @Query("query") query: String,
            @Query("page") page: Int,
            @Query("per_page") perPage: Int,
            @Query("time") time: String,
            @Query("tv_series_id") tvSeriesId: String?
        ): Call<SearchResponse>
    }
}
