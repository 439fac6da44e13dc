/*
 * Copies an app's zapi cookies onto the main zapi host so that requests there carry them.
 */
package app.media

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.lanvonex.core.provider.UriProvider
import okhttp3.Cookie

class CookieSynchronizer(private val cookieJar: PersistentCookieJar, private val zapiUrlProvider: UriProvider) {
    fun syncCookies(appId: String) {
        val zapiUrl = zapiUrlProvider.getZapiHttpUrl()
        val appZapiUrl = zapiUrlProvider.getZapiHttpUrlForApp(appId)
        if (zapiUrl != null && appZapiUrl != null) {
            val appCookie = cookieJar.loadForRequest(appZapiUrl)
            // Each copy is host-only for the main host and keeps its name, value, path and expiry;
            // setting the expiry makes OkHttp treat the copy as persistent.
            val newCookies = appCookie.map { cookie -> Cookie.Builder().hostOnlyDomain(zapiUrl.host).expiresAt(cookie.expiresAt).value(cookie.value).name(cookie.name).path(cookie.path).build() }
            cookieJar.saveFromResponse(zapiUrl, newCookies)
        }
    }
}
