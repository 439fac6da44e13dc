package download

import androidx.media3.exoplayer.offline.Download

/**
 * Looks up the media download of a local recording by its offline metadata id.
 */
interface DownloadDataSourceProvider {
    /**
     * Null when no download exists for the id.
     */
    fun getDownload(downloadId: Long): Download?
}
