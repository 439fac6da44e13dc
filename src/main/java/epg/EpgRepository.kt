/*
 * Holds the guide data sources, the guide cache store and a coroutine context; its one operation
 * passes a cut-off timestamp straight to the cache store to trim older guide entries.
 */
package epg

import com.lanvonex.core.epg.CacheParamsStore
import com.lanvonex.core.epg.DbEpgDataSource
import com.lanvonex.core.epg.ZapiEpgDataSource
import kotlin.coroutines.CoroutineContext

class EpgRepository(
    private val dbEpgDataSource: DbEpgDataSource,
    private val zapiEpgDataSource: ZapiEpgDataSource,
    private val guideCache: CacheParamsStore,
    private val ioContext: CoroutineContext
) {

    fun evictBefore(timestamp: Long) {
        guideCache.trimCacheBefore(timestamp)
    }

    companion object
}
