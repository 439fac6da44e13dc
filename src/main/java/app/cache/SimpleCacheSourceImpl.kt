package app.cache

import androidx.media3.datasource.cache.SimpleCache
import io.reactivex.Observable as q_2
import com.google.common.base.Optional

object SimpleCacheSourceImpl : SimpleCacheSource {

    /**
     * Always a single absent value, so callers of this source never receive a SimpleCache.
     */
    private val cache: q_2<Optional<SimpleCache>> =
        q_2.just(Optional.absent<SimpleCache>())

    override fun getCache(): q_2<Optional<SimpleCache>> = cache
}
