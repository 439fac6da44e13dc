/*
 * Builds media3 data source factories that share one bandwidth meter and one user-agent string
 * computed on first use. createHttpDataSourceFactory sends transfer events to the meter and to an
 * optional caller listener through a FanOutTransferListener. createDataSourceFactory wraps that
 * HTTP factory so other URI schemes are handled too. createCacheDataSourceFactory puts a cache in
 * front of the result of createDataSourceFactory.
 */
package com.lanvonex.core.player

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

class DataSourceFactoryProvider(private val context: Context) {

    /**
     * One meter is shared by every factory this instance creates, so its estimate reflects all
     * HTTP transfers made through them.
     */
    private val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
    /**
     * Built once and reused for every HTTP factory; if the package lookup fails, the version part
     * becomes "?".
     */
    private val userAgentLazy = lazy {
        val versionName = try {
            // API 33 added the PackageInfoFlags overload; older releases use the int-flags form.
            if (Build.VERSION.SDK_INT >= 33) {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
                pInfo.versionName
            } else {
                @Suppress("DEPRECATION")
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                pInfo.versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            "?"
        }

        "ExamplePlayer/$versionName (" +
            "Linux;Android ${Build.VERSION.RELEASE})" +
            " ExoPlayerLib/1.1.1"
    }

    fun createDataSourceFactory(listener: TransferListener? = null): DataSource.Factory {
        return DefaultDataSourceFactory(context, bandwidthMeter, createHttpDataSourceFactory(listener))
    }

    fun createHttpDataSourceFactory(listener: TransferListener? = null): HttpDataSource.Factory {
        // The fan-out holds weak references, so the caller's listener gets events only while
        // something else keeps it reachable; the meter stays reachable through this provider's
        // field.
        val fanOutTransferListener = FanOutTransferListener().apply {
            addListener(bandwidthMeter)
            listener?.let { addListener(listener) }
        }

        return DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setTransferListener(fanOutTransferListener)
    }

    /**
     * Upstream reads use createDataSourceFactory with no listener, so cache fills reach only the
     * bandwidth meter; FLAG_IGNORE_CACHE_ON_ERROR makes reads bypass the cache after a cache
     * error.
     */
    fun createCacheDataSourceFactory(cache: Cache): CacheDataSource.Factory {
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(createDataSourceFactory())
            .setCacheReadDataSourceFactory(FileDataSource.Factory())
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    private val userAgent: String
        get() = userAgentLazy.value
}
