package com.lanvonex.core.component.consents

import app.evsano.AppConfig
import app.evsano.EvsaNoManager
import app.navigation.DeepLink
import app.session.AppConfig as HelloParams
import backend.OpsEndpoints
import backend.SessionEndpoints
import backend.ZapiServer
import com.lanvonex.core.service.retrofit.ZapiService2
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
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.CookieManager

@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {

    private val server = ZapiServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun anAnsweredConsentIsStoredAtTheBackendAndLeavesTheSession() {
        server.part<SessionEndpoints>().addAccount("anna@example.org", "pw")
        val client = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build()
        val sessions = EvsaNoManager.create(RuntimeEnvironment.getApplication(), AppConfig(false), DeepLink(server.baseUrl), client)
        sessions.init()
        sessions.hello(HelloParams("app", "uuid-1", "en", "json", "2.2407.1", "phone", null, "True", null, null), false).blockingGet()
        sessions.loginWithCredentials("anna@example.org", "pw").blockingGet()
        val api = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(ZapiService2::class.java)
        val manager = ConsentManager(api, sessions)

        val asked = sessions.getSessionInfo()!!.consents!!
        assertTrue("newsletter" in asked)
        assertEquals(asked.size, manager.getConsentList2().blockingGet().size)

        assertTrue(manager.updateConsent("newsletter", "1").blockingGet())

        assertEquals(mapOf("newsletter" to true), server.part<OpsEndpoints>().consentsOf("anna@example.org"))
        assertEquals(asked - "newsletter", sessions.getSessionInfo()!!.consents)
    }
}
