/*
 * Keeps an in-memory list of cached guide time ranges and trims it against a cutoff. On
 * construction it either converts the legacy pair cache or loads the already converted list from
 * preferences. trimCacheBefore changes only the in-memory list and writes nothing back.
 */
package com.lanvonex.core.epg

import app.config.AppPreferences

class CacheParamsStore(private val prefs: AppPreferences) {
    private var cacheParams: MutableList<CacheEntry> = mutableListOf()

    init {
        if (prefs.hasGuideCache()) {
            migrateOldGuideCache()
        } else {
            cacheParams.addAll(prefs.guideCacheUpdated)
        }
    }

    /**
     * Drops pairs with a null half, writes the converted list, and clears the legacy cache only
     * after that write.
     */
    private fun migrateOldGuideCache() {
        prefs.guideCache
            .filter { it.first != null && it.second != null }
            .map { CacheEntry(it.first.toLong(), it.second.toLong()) }
            .toMutableList()
            .also { cacheParams = it }
            .also { prefs.setGuideCacheUpdated(it) }
        prefs.clearGuideCache()
    }

    /**
     * Example with cutoff 100: (20,80) is removed, (50,150) becomes (100,150), and (30,100) stays
     * as (100,100) because its end is not before the cutoff.
     */
    fun trimCacheBefore(oldestTimeForClearInMillis: Long) {
        cacheParams.removeAll(OldCacheParamPredicate(oldestTimeForClearInMillis))
        cacheParams.forEachIndexed { index, _ ->
            val element = cacheParams[index]
            if (element.start < oldestTimeForClearInMillis) {
                cacheParams[index] = element.copy(start = oldestTimeForClearInMillis)
            }
        }
    }

    companion object {
        private class OldCacheParamPredicate(
                private val oldestTimeForClearInMillis: Long
        ) : (CacheEntry) -> Boolean {

            override fun invoke(cacheEntry: CacheEntry): Boolean {
                return cacheEntry.end < oldestTimeForClearInMillis
            }
        }
    }
}
