/*
 * Declares three Retrofit endpoints for broadcast status: a form POST that updates one position, a
 * GET for one show by path id, and a GET for all statuses. Each returns a `Single` with one parsed
 * response or an error.
 */
package com.lanvonex.core.component.progress.datasource.zapi

import app.progress.AllStatusResponse
import app.progress.ShowStatusResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ProgressZapiService {

    @FormUrlEncoded
    @POST("zapi/broadcast/status/update_position")
    fun updatePosition(@Field("broadcast_id") broadcastId: String, @Field("position") position: String): Single<ShowStatusResponse>

    @GET("zapi/broadcast/status/{showId}")
    fun getShowStatus(@Path("showId") showId: String): Single<ShowStatusResponse>

    @GET("zapi/broadcast/status")
    fun getAllStatus(): Single<AllStatusResponse>
}
