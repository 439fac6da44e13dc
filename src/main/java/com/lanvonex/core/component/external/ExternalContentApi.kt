/*
 * Retrofit definition of a single GET call that loads external content by id under a session hash.
 */
package com.lanvonex.core.component.external

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface ExternalContentApi {

    /**
     * Both values are placed into the URL path as given, so the repository checks the hash before
     * calling.
     */
    @GET("zapi/cached/{pgHash}/external/content/{id}")
    fun fetchExternalContent(
        @Path("pgHash") pgHash: String,
        @Path("id") id: String
    ): Single<ExternalContent>
}
