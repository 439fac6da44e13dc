package network

import android.os.SystemClock
import common.Logger
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Measures, off the calling thread, how long opening a connection to a stream host takes, and
 * logs it.
 */
class PingTimeCalculator {

    fun startPing(host: String) {
        // An empty host means the stream has no URL to measure.
        if (host.isEmpty()) return
        Thread {
            val start = SystemClock.elapsedRealtime()
            try {
                Socket().use { it.connect(InetSocketAddress(host, HTTPS_PORT), TIMEOUT_MS) }
                Logger.d(TAG, "Ping to $host took ${SystemClock.elapsedRealtime() - start} ms")
            } catch (e: IOException) {
                Logger.d(TAG, "Ping to $host failed: ${e.message}")
            }
        }.start()
    }

    private companion object {
        const val TAG = "PingTimeCalculator"
        const val HTTPS_PORT = 443
        const val TIMEOUT_MS = 5_000
    }
}
