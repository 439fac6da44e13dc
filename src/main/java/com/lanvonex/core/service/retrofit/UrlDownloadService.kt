/*
 * Retrofit endpoint that GETs any given URL and returns the raw body.
 */
package com.lanvonex.core.service.retrofit

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface UrlDownloadService {
    @GET
    fun downloadUrl(@Url url: String): Single<ResponseBody>
}
