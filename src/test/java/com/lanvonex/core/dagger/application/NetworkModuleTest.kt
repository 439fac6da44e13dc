/*
 * Builds the app's HTTP client through NetworkModule against the fake server and checks two
 * behaviours. First, the session cookie goes back with later calls of the same client, but not
 * with an unrelated client. Second, an error answer is turned into a ZapiException, and the shared
 * InternetConnectionInterceptor reports whether each call reached the server. client() builds a
 * fresh client each time, but every client shares the one interceptor, so the test can watch that
 * interceptor's status flow.
 */
package com.lanvonex.core.dagger.application

import app.config.AppBuildInfo
import app.config.DefaultFeatureFlags
import backend.ZapiServer
import com.lanvonex.network_util.exceptions.ZapiException
import interceptor.InternetConnectionInterceptor
import interceptor.InternetConnectionInterceptor.Result
import interceptor.ZapiResponseErrorInterceptor
import json.GsonHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import useragent.ZapiUserAgentProvider
import zapi.TaggedSocketFactory
import zapi.ZapiExceptionFactory
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class NetworkModuleTest {

    /**
     * The handler answers with the session id, so the body shows which session the server matched
     * the call to.
     */
    private val server = ZapiServer().start().apply { get("test/session") { it.session.id } }
    private val connection = InternetConnectionInterceptor()

    private fun client(): OkHttpClient {
        val app = RuntimeEnvironment.getApplication()
        val module = NetworkModule()
        return module.provideHttpClient(app, module.provideCookieJar(app), TaggedSocketFactory(),
            ZapiResponseErrorInterceptor(ZapiExceptionFactory(GsonHelper.getGson())), connection,
            ZapiUserAgentProvider(AppBuildInfo()), AppBuildInfo(), DefaultFeatureFlags)
    }

    /**
     * Runs the call synchronously and closes the response with use. A missing body makes body!!
     * throw.
     */
    private fun OkHttpClient.get(path: String) =
        newCall(Request.Builder().url(server.baseUrl + path).build()).execute().use { it.body!!.string() }

    @After
    fun stop() = server.close()

    @Test
    fun theSessionCookieGoesBackWithEveryCall() {
        val client = client()
        val session = client.get("test/session")

        assertEquals(session, client.get("test/session"))
        // A plain client has no cookie jar, so the server opens a new session for it.
        assertNotEquals(session, OkHttpClient().get("test/session"))
    }

    @Test
    fun errorAnswersBecomeZapiExceptionsAndUnreachableCallsCountAsFailures() {
        val results = mutableListOf<Result>()
        // An Unconfined coroutine runs at once on this thread until it first suspends, so the
        // collector is already listening before any call is made.
        CoroutineScope(Dispatchers.Unconfined).launch { connection.status.collect { results += it } }
        val client = client()
        try {
            client.get("zapi/no/such/call")
            fail()
        } catch (e: ZapiException) {
            assertEquals(404, e.errorCode)
            assertEquals(404, e.httpStatus)
        }
        // Evicting pooled connections makes the next call open a new connection to the closed
        // server instead of reusing a kept-alive one, so the call fails with an IOException.
        server.close()
        client.connectionPool.evictAll()
        try {
            client.get("test/session")
            fail()
        } catch (e: IOException) {
        }

        // The 404 still reached the server and counts as SUCCESS; the call to the closed server
        // counts as FAIL.
        assertEquals(listOf(Result.SUCCESS, Result.FAIL), results)
    }
}
