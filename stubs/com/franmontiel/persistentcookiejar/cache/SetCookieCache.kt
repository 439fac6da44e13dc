// Stand-in for PersistentCookieJar's cookie cache (com.franmontiel, not on Maven Central): holds one
// cookie per name, domain, path, secure flag and host-only flag; a newer one replaces the older.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

interface CookieCache : MutableIterable<Cookie> {
    fun addAll(cookies: Collection<Cookie>)
}

class SetCookieCache : CookieCache {

    private val cookies = LinkedHashMap<List<Any>, Cookie>()

    override fun addAll(cookies: Collection<Cookie>) {
        cookies.forEach { this.cookies[listOf(it.name, it.domain, it.path, it.secure, it.hostOnly)] = it }
    }

    override fun iterator(): MutableIterator<Cookie> = cookies.values.iterator()
}
