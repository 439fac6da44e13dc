/*
 * Retrofit GET for static data, addressed by pgHash and cmsSetId path segments; the Response
 * wrapper exposes the HTTP status.
 */
package app.features2

import app.features2.model.StaticData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface StaticDataApi {

    @GET("/zapi/cached/{pgHash}/get_static_data/{cmsSetId}")
    suspend fun fetchStaticData(
        @Path("pgHash") pgHash: String,
        @Path("cmsSetId") cmsSetId: String
    ): Response<StaticData>

}
