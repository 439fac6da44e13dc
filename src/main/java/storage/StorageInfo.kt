package storage

import android.os.Environment
import android.os.StatFs

/**
 * Reads the free space of the data directory.
 */
class StorageInfo {
    private fun createStatFs(): StatFs? {
        return try {
            val path = Environment.getDataDirectory().path
            StatFs(path)
        } catch (iae: IllegalArgumentException) {
            // the data directory path could not be read
            null
        }
    }

    /**
     * A new StatFs is built on every read, so the value reflects current free space; null when
     * StatFs rejects the data directory path.
     */
    val freeSpace: Long?
        get() = createStatFs()?.freeBytes
}
