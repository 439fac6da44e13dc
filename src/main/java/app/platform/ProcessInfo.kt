/*
 * Exposes the current process id, read from Android's Process again on every access.
 */
package app.platform

import android.os.Process

class ProcessInfo {
    val pid get() = Process.myPid()
}
