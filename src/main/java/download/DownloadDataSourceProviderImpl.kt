package download

import androidx.media3.exoplayer.offline.Download

/**
 * Like SimpleCacheSourceImpl, this build keeps no download cache, so no recording has a download.
 */
object DownloadDataSourceProviderImpl : DownloadDataSourceProvider {

    override fun getDownload(downloadId: Long): Download? = null
}
