/*
 * Runs PIN submission end to end against a local ZapiServer: PinManager goes through
 * PinRepositoryImpl and a Retrofit PinApi, on an OkHttp client whose response error interceptor
 * shares one ZapiExceptionFactory with the ZapiExceptionMapper. An accepted PIN is stored by the
 * server and reported as NoError. A rejected one comes back as GenericError carrying the backend's
 * error code, and the stored PINs stay unchanged.
 */
package com.lanvonex.core.pin

import backend.OpsEndpoints
import backend.ZapiServer
import com.google.gson.Gson
import com.lanvonex.network_util.exceptions.ZapiException
import interceptor.ZapiResponseErrorInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pin.PinApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import zapi.ZapiExceptionFactory
import zapi.errors.PinError
import zapi.errors.ZapiExceptionMapper
import java.net.CookieManager

class PinManagerTest {

    private val server = ZapiServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theAccountPinIsPostedAndARejectedOneReportsTheBackendError() {
        val exceptionFactory = ZapiExceptionFactory(Gson())
        // The cookie jar keeps the cookies the server sets between one request and the next.
        val client = OkHttpClient.Builder()
            .cookieJar(JavaNetCookieJar(CookieManager()))
            .addInterceptor(ZapiResponseErrorInterceptor(exceptionFactory))
            .build()
        val pinApi = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(PinApi::class.java)
        val manager = PinManager(PinRepositoryImpl(pinApi), ZapiExceptionMapper(exceptionFactory))

        assertEquals(PinError.NoError, runBlocking { manager.submitPin("4711") })
        assertEquals(listOf("4711"), server.part<OpsEndpoints>().pins().values.toList())

        // The letter in this PIN makes the server reject it.
        val rejected = runBlocking { manager.submitPin("47a1") }
        assertTrue(rejected is PinError.GenericError)
        // The code is read from the exception that the mapper wraps into the PinError.
        assertEquals(3101, (rejected.throwable as ZapiException).errorCode())
        // The rejected PIN is not stored: the list still holds only the first one.
        assertEquals(listOf("4711"), server.part<OpsEndpoints>().pins().values.toList())
    }
}
