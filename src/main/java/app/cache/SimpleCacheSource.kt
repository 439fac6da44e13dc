/*
 * Supplies a stream that may or may not hold a media SimpleCache.
 */
package app.cache

import androidx.media3.datasource.cache.SimpleCache
import io.reactivex.Observable
import com.google.common.base.Optional

interface SimpleCacheSource {
    fun getCache(): Observable<Optional<SimpleCache>>
}
