package com.lanvonex.core.service.retrofit

import android.webkit.CookieManager
import java.net.CookieHandler
import java.net.URI

/**
 * The java.net cookie handler over the WebView cookie store, where the ZAPI cookies were kept
 * before the persistent cookie jar; OkHttp reads it through a JavaNetCookieJar.
 */
class ZapiHttpConfig(private val cookieManager: CookieManager) : CookieHandler() {

    override fun get(uri: URI, requestHeaders: Map<String, List<String>>): Map<String, List<String>> {
        val cookies = cookieManager.getCookie(uri.toString()) ?: return emptyMap()
        return mapOf("Cookie" to listOf(cookies))
    }

    override fun put(uri: URI, responseHeaders: Map<String, List<String>>) {
        responseHeaders
            .filterKeys { it.equals("Set-Cookie", ignoreCase = true) || it.equals("Set-Cookie2", ignoreCase = true) }
            .values.flatten()
            .forEach { cookieManager.setCookie(uri.toString(), it) }
    }
}
