package zapi

import com.google.gson.Gson
import com.lanvonex.core.service.response.SearchResponse
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Blocking show search on ZAPI, on the app's HTTP client (and so in the current session): a query
 * (or a TV series id), one page of hits restricted to a time range (past, now, upcoming, see
 * SearchResponse.SEARCH_TIME_*). Returns null when ZAPI answers with an error.
 */
class ZapiClient(
    private val okHttpClient: OkHttpClient,
    private val baseUrl: String
) {
    private val gson = Gson()

    fun search(query: String, page: Int, perPage: Int, time: String, tvSeriesId: String): SearchResponse? {
        val url = baseUrl.toHttpUrl().newBuilder()
            .addPathSegments(SEARCH_SHOWS_PATH)
            .addQueryParameter("query", query)
            .addQueryParameter("page", page.toString())
            .addQueryParameter("per_page", perPage.toString())
            .addQueryParameter("time", time)
            .apply { if (tvSeriesId.isNotEmpty()) addQueryParameter("tv_series_id", tvSeriesId) }
            .build()
        okHttpClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (!response.isSuccessful) return null
            return gson.fromJson(response.body?.charStream(), SearchResponse::class.java)
        }
    }

    private companion object {
        const val SEARCH_SHOWS_PATH = "zapi/v2/search/shows"
    }
}
