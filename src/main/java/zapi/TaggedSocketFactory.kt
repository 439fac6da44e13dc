package zapi

import android.net.TrafficStats
import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory

/**
 * Makes the sockets of the default factory, each tagged for the traffic statistics, so the app's
 * network use is attributed to it (StrictMode reports untagged sockets).
 */
class TaggedSocketFactory(private val delegate: SocketFactory = getDefault()) : SocketFactory() {

    override fun createSocket(): Socket = tag(delegate.createSocket())

    override fun createSocket(host: String?, port: Int): Socket = tag(delegate.createSocket(host, port))

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        tag(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress?, port: Int): Socket = tag(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        tag(delegate.createSocket(address, port, localAddress, localPort))

    private fun tag(socket: Socket): Socket {
        TrafficStats.setThreadStatsTag(SOCKET_TAG)
        TrafficStats.tagSocket(socket)
        return socket
    }

    private companion object {
        const val SOCKET_TAG = 0x5A415049
    }
}
