/*
 * Retrofit declarations for the cached guide and details endpoints, where pgHash fills the path
 * segment. power_guide has two forms: a suspending call used by getEpg, and a Single form that
 * adds description and channel filters.
 */
package com.lanvonex.core.epg

import io.reactivex.Single
import com.lanvonex.core.service.response.PowerDetailsResponse
import com.lanvonex.core.service.response.PowerGuideResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ZapiEpgInterface {

    @GET("zapi/v2/cached/program/power_guide/{pgHash}")
    suspend fun getPowerGuide(
        @Path("pgHash") pgHash: String,
        @Query("start") start: Long,
        @Query("end") end: Long
    ): PowerGuideResponse

    @GET("zapi/v2/cached/program/power_details/{pgHash}")
    fun getPowerDetailsSingle(@Path("pgHash") pgHash: String, @Query("program_ids") programIds: String): Single<PowerDetailsResponse>

    /**
     * With encoded = true, Retrofit sends the cids value as given, without percent-encoding it.
     * Retrofit omits a query parameter entirely when its value is null.
     */
    @GET("zapi/v2/cached/program/power_guide/{pgHash}")
    fun getPowerGuideSingle(@Path("pgHash") pgHash: String, @Query("start") start: Long, @Query("end") end: Long, @Query("with_description") withDescription: String?, @Query(value = "cids", encoded = true) cid: String?): Single<PowerGuideResponse>
}
