// Stand-in for PersistentCookieJar (com.franmontiel), which Maven Central does not serve: an OkHttp
// cookie jar that keeps cookies in a cache and writes the persistent ones through a persistor.
package com.franmontiel.persistentcookiejar

import com.franmontiel.persistentcookiejar.cache.CookieCache
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class PersistentCookieJar(private val cache: CookieCache, private val persistor: CookiePersistor) : CookieJar {

    init {
        cache.addAll(persistor.loadAll())
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
        persistor.saveAll(cookies.filter { it.persistent })
    }

    /** Expired cookies are dropped from the cache and the store on the way. */
    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val expired = ArrayList<Cookie>()
        val matching = ArrayList<Cookie>()
        val iterator = cache.iterator()
        while (iterator.hasNext()) {
            val cookie = iterator.next()
            if (cookie.expiresAt < now) {
                expired.add(cookie)
                iterator.remove()
            } else if (cookie.matches(url)) {
                matching.add(cookie)
            }
        }
        persistor.removeAll(expired)
        return matching
    }
}
