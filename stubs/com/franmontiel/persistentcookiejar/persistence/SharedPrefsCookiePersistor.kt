// Stand-in for PersistentCookieJar's cookie store (com.franmontiel, not on Maven Central): keeps each
// cookie as its Set-Cookie text in SharedPreferences and parses it back on load.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import android.content.SharedPreferences
import okhttp3.Cookie
import okhttp3.HttpUrl

interface CookiePersistor {
    fun loadAll(): List<Cookie>
    fun saveAll(cookies: Collection<Cookie>)
    fun removeAll(cookies: Collection<Cookie>)
}

class SharedPrefsCookiePersistor(context: Context) : CookiePersistor {

    private val preferences: SharedPreferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    /** The key starts with the cookie's domain and path, which make the URL it is parsed against. */
    override fun loadAll(): List<Cookie> = preferences.all.mapNotNull { (key, text) ->
        val (domain, path) = key.split('|')
        Cookie.parse(HttpUrl.Builder().scheme("https").host(domain).encodedPath(path).build(), text as String)
    }

    override fun saveAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        cookies.forEach { editor.putString(key(it), it.toString()) }
        editor.apply()
    }

    override fun removeAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        cookies.forEach { editor.remove(key(it)) }
        editor.apply()
    }

    private fun key(cookie: Cookie) = "${cookie.domain}|${cookie.path}|${cookie.name}|${cookie.secure}|${cookie.hostOnly}"
}
