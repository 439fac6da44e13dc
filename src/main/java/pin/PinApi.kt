package pin

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * API for the account PIN.
 */
interface PinApi {
    /**
     * Submits the Pin code.
     * @param pin The pin code to submit.
     */
    @POST("zapi/account/pin")
    @FormUrlEncoded
    suspend fun submitPin(@Field("pin") pin: String): Response<ResponseBody>
}
