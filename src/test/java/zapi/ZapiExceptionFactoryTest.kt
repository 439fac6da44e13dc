/*
 * Checks how ZapiExceptionFactory turns failures into ZapiException. A JSON error body supplies
 * the error code, the HTTP status and the parameters. A body that is not JSON falls back to the
 * HTTP status as the code. Socket timeouts and unknown hosts get the network codes.
 */
package zapi

import com.google.gson.Gson
import com.lanvonex.network_util.exceptions.ZapiException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ZapiExceptionFactoryTest {

    private val factory = ZapiExceptionFactory(Gson())

    @Test
    fun errorBodyGivesCodeStatusAndParameters() {
        // The body's code (262) differs from the status (403), so the assertions show which value
        // comes from the body and which from the response.
        val body = """{"success":false,"code":262,"message":"PIN locked","params":{"pin_attempts_left":0,"pin_locked_total":600000}}"""
        val response = Response.error<Any>(403, body.toResponseBody("application/json".toMediaType()))

        val e = factory.create(HttpException(response))

        assertEquals(262, e.errorCode)
        assertEquals(403, e.httpStatus)
        // pin_locked_total is a JSON number, and it is read back as the Long 600000.
        assertEquals(600000L, e.getLongParam("pin_locked_total", 0L))
        // The test expects error code 262 to count as a PIN error.
        assertTrue(e.isPinError)
    }

    @Test
    fun bodyWithoutCodeFallsBackToHttpStatusAndTransportFailuresGetNetworkCodes() {
        val response = Response.error<Any>(401, "unauthorized".toResponseBody("text/plain".toMediaType()))

        // The body "unauthorized" is not JSON and gives no code, so errorCode falls back to the
        // status 401.
        assertEquals(401, factory.fromResponse(response).errorCode)
        assertEquals(ZapiException.CODE_NETWORK_TIMEOUT, factory.create(SocketTimeoutException()).errorCode)
        assertEquals(ZapiException.CODE_NETWORK_ERROR, factory.create(UnknownHostException()).errorCode)
    }
}
