package start

import android.os.HandlerThread
import androidx.work.impl.WorkManagerImpl
import backend.ZapiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass

/**
 * A run of the app as a user starts it: the backend replacement is up on loopback and the app
 * pointed at it (zapi.baseUrl) before the application is created; `user` drives the screen.
 */
abstract class FromTheLauncher {

    val backend: ZapiServer get() = server
    val user by lazy { AppDriver(server) }

    /**
     * Each test is a fresh install against a fresh backend: WorkManager's process-wide instance
     * goes with the app it was made for, as do its player threads, and the next test's app meets a new backend.
     */
    @After
    fun closeApp() {
        user.close()
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // The process ends with the app: no player thread of it stays.
        Thread.getAllStackTraces().keys.filter { it.name.startsWith("ExoPlayer") }.forEach { (it as? HandlerThread)?.quit() }
        stopBackend()
        startBackend()
    }

    companion object {
        private lateinit var server: ZapiServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            server = ZapiServer().start()
            System.setProperty("zapi.baseUrl", server.baseUrl)
            System.setProperty("pa.collectorUrl", server.baseUrl + "pa_events")
            System.setProperty("ad.collectorUrl", server.baseUrl + "ad_events")
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            server.close()
            System.clearProperty("zapi.baseUrl")
            System.clearProperty("pa.collectorUrl")
            System.clearProperty("ad.collectorUrl")
        }
    }
}
