/*
 * Implements the cache source as a singleton whose stream never supplies a cache.
 */
package app.cache

import androidx.media3.datasource.cache.SimpleCache
import io.reactivex.Observable
import com.google.common.base.Optional

object SimpleCacheSourceImpl : SimpleCacheSource {

    /**
     * Emits one absent value, then completes.
     */
    private val cache: Observable<Optional<SimpleCache>> =
        Observable.just(Optional.absent<SimpleCache>())

    override fun getCache(): Observable<Optional<SimpleCache>> = cache
}
