/*
 * Exercises EvsaNoManager's login, logout and SSO login against the in-process ZapiServer's
 * session endpoints. Each result is checked both in the returned session and in the manager's own
 * state. JUnit builds a new instance for every test, so each test gets its own started server,
 * which tearDown closes. setUp creates and inits a fresh manager. The tests call hello() before
 * logging in, because a login without it fails with NO_SESSION.
 */
package session.manager

import org.robolectric.RuntimeEnvironment
import app.evsano.AppConfig
import app.evsano.EvsaNoManager
import app.navigation.DeepLink
import app.session.AppConfig as HelloParams
import backend.SessionEndpoints
import backend.ZapiServer
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import zapi.ZapiExceptionFactory
import com.google.gson.Gson
import java.net.CookieManager

@RunWith(RobolectricTestRunner::class)
class SessionManagerImplTest {

    private val server = ZapiServer().start()
    private val backend = server.part<SessionEndpoints>()
    private lateinit var manager: EvsaNoManager

    @Before
    fun setUp() {
        // The client keeps cookies across calls in an in-memory CookieManager.
        val client = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build()
        manager = EvsaNoManager.create(RuntimeEnvironment.getApplication(), AppConfig(false), DeepLink(server.baseUrl), client)
        manager.init()
    }

    @After
    fun tearDown() = server.close()

    /**
     * Sends hello with fixed app parameters and blocks until it returns the session.
     */
    private fun hello() = manager.hello(
        HelloParams("app", "uuid-1", "en", "json", "2.2407.1", "phone", null, "True", null, null), false
    ).blockingGet()

    /**
     * Runs block and returns -1 when it throws nothing. On a RuntimeException, it passes the
     * HttpException cause, if there is one, to ZapiExceptionFactory, or else the exception itself,
     * and returns the resulting backend error code.
     */
    private fun errorCodeOf(block: () -> Unit): Int = try {
        block()
        -1
    } catch (e: RuntimeException) {
        ZapiExceptionFactory(Gson()).create(e.cause as? HttpException ?: e).errorCode
    }

    @Test
    fun loginNeedsSessionAndRightPasswordAndIsKept() {
        backend.addAccount("anna@example.org", "secret")

        // Without a prior hello, even the right password fails with NO_SESSION. The following
        // hello reports not logged in.
        assertEquals(SessionEndpoints.NO_SESSION, errorCodeOf { manager.loginWithCredentials("anna@example.org", "secret").blockingGet() })
        assertFalse(hello().isLoggedIn)
        // After hello, the wrong password gives WRONG_CREDENTIALS and leaves the manager logged
        // out.
        assertEquals(SessionEndpoints.WRONG_CREDENTIALS, errorCodeOf { manager.loginWithCredentials("anna@example.org", "wrong").blockingGet() })
        assertFalse(manager.isLoggedIn())

        val session = manager.loginWithCredentials("anna@example.org", "secret").blockingGet()

        assertTrue(session.isLoggedIn)
        assertTrue(manager.isLoggedIn())
        // The login is kept: the account info, the first status emitted and the stored session's
        // pgHash all match the returned session.
        assertEquals("anna@example.org", manager.getAccountInfo()?.login)
        assertTrue(manager.getSessionStatus().blockingFirst() is SessionStatus.LoggedIn)
        assertEquals(session.pgHash, manager.getSessionInfo()?.pgHash)
    }

    @Test
    fun logoutEndsTheSessionOnBothSides() {
        backend.addAccount("ben@example.org", "pw")
        hello()
        manager.loginWithCredentials("ben@example.org", "pw").blockingGet()

        val session = manager.logout().blockingGet()

        assertFalse(session.isLoggedIn)
        assertFalse(manager.isLoggedIn())
        assertNull(manager.getAccountInfo())
        assertFalse(manager.getSessionStatus().blockingFirst() is SessionStatus.LoggedIn)
        // loadSession after logout also reports no login, so nothing logged in was kept.
        assertFalse(manager.loadSession().blockingGet().isLoggedIn)
    }

    @Test
    fun ssoTokenGoesToTheBackend() {
        backend.registerSsoToken("google", "token-1", "carla@example.org")
        hello()

        // The token is registered for google only, so the same token under facebook is refused.
        assertEquals(SessionEndpoints.WRONG_CREDENTIALS, errorCodeOf { manager.loginWithSsoToken("facebook", "token-1").blockingGet() })
        val session = manager.loginWithSsoToken("google", "token-1").blockingGet()

        assertTrue(session.isLoggedIn)
        assertEquals("carla@example.org", session.accountInfo?.login)
        assertTrue(session.accountInfo!!.isNewSsoUser)
    }
}
