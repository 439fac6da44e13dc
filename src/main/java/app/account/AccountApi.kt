/*
 * Retrofit interface with two suspending calls: a GET that returns a login token, and a POST that
 * sends a new login and a login token as query parameters.
 */
package app.account

import app.account.model.AccountUpdateResponse
import app.account.model.LoginTokenResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApi {

    @GET("zapi/login_token")
    suspend fun fetchLoginToken(): LoginTokenResponse

    @POST("zapi/account/update")
    suspend fun updateAccount(@Query("new_login") newLogin: String, @Query("login_token") loginToken: String): AccountUpdateResponse

}
