/*
 * Runs GetLoginTokenUseCase against a local ZapiServer through a real EvsaNoManager and an
 * AccountApi that share one OkHttpClient and its cookie jar. The session is opened with hello
 * first. Without a login, getTokenAfterUpdateAccount yields TokenResult.Error. After logging in
 * with the account added to the server, it yields Success with a non-empty token. The steps must
 * run in this order: add the account, hello, the first token call, the login, then the second
 * token call.
 */
package com.lanvonex.account_management

import app.account.AccountApi
import app.evsano.AppConfig
import app.evsano.EvsaNoManager
import app.navigation.DeepLink
import app.session.AppConfig as HelloParams
import backend.SessionEndpoints
import backend.ZapiServer
import com.lanvonex.account_management.data.repositories.TokenRepositoryImpl
import com.lanvonex.account_management.data.repositories.UpdateAccountRepositoryImpl
import com.lanvonex.account_management.domain.usecases.GetLoginTokenUseCase
import com.lanvonex.account_management.viewmodel.TokenResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.CookieManager

@RunWith(RobolectricTestRunner::class)
class GetLoginTokenUseCaseTest {

    private val server = ZapiServer().start()

    @After
    fun tearDown() = server.close()

    @Test
    fun onlyALoggedInAccountGetsATokenBoundToItsLogin() {
        server.part<SessionEndpoints>().addAccount("dora@example.org", "pw")
        // The same client serves the manager and the API, so cookies set by the session's requests
        // go with the account calls as well.
        val client = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build()
        val manager = EvsaNoManager.create(RuntimeEnvironment.getApplication(), AppConfig(false), DeepLink(server.baseUrl), client)
        // init runs before hello, the first request the manager makes here.
        manager.init()
        val api = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create())
            .client(client).build().create(AccountApi::class.java)
        val useCase = GetLoginTokenUseCase(TokenRepositoryImpl(api), UpdateAccountRepositoryImpl(api), manager, Dispatchers.IO)
        manager.hello(HelloParams("app", "uuid", "en", "json", "1", "phone", null, "True", null, null), false).blockingGet()

        // runBlocking waits for the suspend call; with a session but no login, the result is
        // Error.
        assertEquals(TokenResult.Error, runBlocking { useCase.getTokenAfterUpdateAccount() })

        // blockingGet completes the login before the second token call.
        manager.loginWithCredentials("dora@example.org", "pw").blockingGet()
        val result = runBlocking { useCase.getTokenAfterUpdateAccount() }

        // The token only has to be non-empty; its value is not checked.
        assertTrue(result is TokenResult.Success && result.token.isNotEmpty())
    }
}
