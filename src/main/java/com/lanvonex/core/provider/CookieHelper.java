/*
 * Reads and writes named cookies through the OkHttp client's cookie jar for the URI supplied by
 * uriProvider's getZapiUri, and clears and flushes the platform CookieManager store. Cookie
 * lookups and writes key the jar on a URL made only of the URI's scheme and host, so paths and
 * ports play no part. The pzuid getters differ only in what they return when the cookie is missing
 * or empty.
 */
package com.lanvonex.core.provider;

import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.VisibleForTesting;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;

import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class CookieHelper {
    private final String tag = getClass().getSimpleName();
    private final OkHttpClient client;
    private final UriProvider uriProvider;
    private final CookieManager cookieManager;
    private final ExternalLinkTenantConfig settings;
    private final AndroidOsProvider sdkChecker;
    private final AppPreferences uuidProvider;

    public CookieHelper(OkHttpClient client, UriProvider uriProvider, CookieManager cookieManager, ExternalLinkTenantConfig settings, AndroidOsProvider sdkChecker, AppPreferences uuidProvider) {
        this.client = client;
        this.uriProvider = uriProvider;
        this.cookieManager = cookieManager;
        this.settings = settings;
        this.sdkChecker = sdkChecker;
        this.uuidProvider = uuidProvider;
    }

    /**
     * Asks the cookie jar which cookies it would send to the scheme-and-host URL built below.
     */
    private List<Cookie> getCookies(Uri uri) {
        HttpUrl requestUrl = buildRequestUrl(uri);
        return this.client.cookieJar().loadForRequest(requestUrl);
    }

    /**
     * OkHttp's builder accepts only the http and https schemes and requires a host. Any other URI
     * makes it throw instead of returning a URL.
     */
    private HttpUrl buildRequestUrl(Uri uri) {
        return new HttpUrl.Builder()
                .scheme(uri.getScheme())
                .host(uri.getHost())
                .build();
    }

    /**
     * From API 21 CookieManager can flush its store itself. Older versions need the
     * CookieSyncManager singleton to sync instead.
     */
    private void flushCookies() {
        if (sdkChecker.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    public void clearCookies() {
        if (sdkChecker.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        flushCookies();
    }

    @VisibleForTesting
    String findCookieValue(Uri uri, final String name) {
        Cookie cookie = Iterables.find(getCookies(uri), new Predicate<Cookie>() {
            @Override
            public boolean apply(Cookie cookie) {
                return cookie.name().equals(name);
            }
        }, null);

        String cookieValue = cookie != null ? cookie.value() : null;

        if (cookieValue != null) {
            return cookieValue;
        }
        return null;
    }

    /**
     * Returns the stored pzuid cookie if it is present and non-empty; otherwise it falls back to
     * the UUID held in the app preferences.
     */
    public String getPzuidOrDefault() {
        String pzuid = findCookieValue(uriProvider.getZapiUri(), "pzuid");

        if (pzuid != null && !pzuid.isEmpty()) {
            return pzuid;
        }
        return uuidProvider.getUuid();
    }

    public String getPzuid() {
        String pzuid = findCookieValue(uriProvider.getZapiUri(), "pzuid");

        if (pzuid != null && !pzuid.isEmpty()) {
            return pzuid;
        }
        return null;
    }

    @VisibleForTesting
    void setCookie(Uri uri, String key, String value) {
        HttpUrl requestUrl = buildRequestUrl(uri);
        Cookie cookie = new Cookie.Builder()
                .domain(requestUrl.host())
                .name(key)
                .value(value)
                .build();

        List<Cookie> cookies = new ArrayList<>();
        cookies.add(cookie);
        this.client.cookieJar().saveFromResponse(requestUrl, cookies);
    }

    /**
     * Stores the value under a fixed debug cookie name for the zapi URI, then flushes the platform
     * cookie store.
     */
    public void setTrackingParams(String trackingParams) {
        setCookie(uriProvider.getZapiUri(), "debug.trackingParams", trackingParams);
        flushCookies();
    }

    public void setPzuid(String pzuid) {
        setCookie(uriProvider.getZapiUri(), "pzuid", pzuid);
        flushCookies();
    }
}
