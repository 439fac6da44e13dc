/*
 * Copies the cookies stored for the zapi URL from the java.net-backed cookie jar into the
 * persistent jar, and does it only once.
 */
package app.media

import app.config.AppPreferences
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.lanvonex.core.provider.UriProvider
import okhttp3.JavaNetCookieJar

class CookieMigrator(
        private val cookieJar: PersistentCookieJar,
        private val javaNetCookieJar: JavaNetCookieJar,
        private val zapiUrlProvider: UriProvider,
        private val appPrefs: AppPreferences
) {
    fun syncCookies() {
        val zapiHttpUrl = zapiUrlProvider.getZapiHttpUrl()
        if (zapiHttpUrl != null && appPrefs.isCookieMigrationNeeded()) {
            val oldCookies = javaNetCookieJar.loadForRequest(zapiHttpUrl)
            if (oldCookies.isNotEmpty()) {
                cookieJar.saveFromResponse(zapiHttpUrl, oldCookies)
            }
            // The flag is cleared even when nothing was copied, so later calls skip the work; a
            // null URL leaves the flag set, so the copy is tried again on the next call.
            appPrefs.disableCookieMigration()
        }
    }
}
