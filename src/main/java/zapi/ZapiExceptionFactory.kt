package zapi

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.network_util.response.ZapiErrorResponse
import io.reactivex.exceptions.CompositeException
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Turns any failure of a ZAPI call into a ZapiException: error responses by their JSON body,
 * transport failures by the network codes. A ZapiException passes through unchanged; of an Rx
 * CompositeException (a doOnError that throws the converted error) the last one counts.
 */
class ZapiExceptionFactory(private val gson: Gson) {

    fun create(throwable: Throwable): ZapiException = when (throwable) {
        is ZapiException -> throwable
        is CompositeException -> create(throwable.exceptions.last())
        is HttpException -> fromResponse(throwable.response()!!)
        is SocketTimeoutException ->
            ZapiException(ZapiException.CODE_NETWORK_TIMEOUT, 0, throwable.message, null, throwable)
        is IOException -> ZapiException(ZapiException.CODE_NETWORK_ERROR, 0, throwable.message, null, throwable)
        else -> ZapiException(ZapiException.CODE_UNKNOWN, 0, throwable.message, null, throwable)
    }

    /**
     * Reads the error body of a failed response; without a ZAPI code in it, the HTTP status stands
     * in as the code.
     */
    fun fromResponse(response: Response<*>): ZapiException {
        val body = response.errorBody()?.string()
        val error = try {
            gson.fromJson(body, ZapiErrorResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
        val code = if (error != null && error.errorCode != 0) error.errorCode else response.code()
        return ZapiException(code, response.code(), error?.message ?: response.message(), error?.params, null)
    }

    fun from(throwable: Throwable): ZapiException = create(throwable)

    fun fromThrowable(throwable: Throwable): ZapiException = create(throwable)

    fun toZapiException(throwable: Throwable): ZapiException = create(throwable)

    operator fun invoke(throwable: Throwable): ZapiException = create(throwable)
}
