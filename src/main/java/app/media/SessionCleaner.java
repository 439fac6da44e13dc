/*
 * Handles device-side session data: deleting the app database and two shared-preference files,
 * copying the login session cookie onto the API host in the WebView cookie store, and carrying a
 * stored install id into AppPreferences. The three methods are independent of one another.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.config.AppPreferences;
import com.lanvonex.core.provider.UriProvider;

import java.io.File;
import java.util.UUID;

public class SessionCleaner {
  private final AppPreferences store;

  private final Context context;
  private final UriProvider provider;
  private final CookieManager cookieManager;

  SessionCleaner(AppPreferences store, Context context, UriProvider provider, CookieManager cookieManager) {
    this.store = store;
    this.context = context;
    this.provider = provider;
    this.cookieManager = cookieManager;
  }

  public void clearLocalData() {
    this.context.deleteDatabase("lanvonex_db");
    String parentDir = this.context.getFilesDir().getParent();
    String separator = File.separator;
    // Shared-preference XML files live in a shared_prefs folder next to the files directory, so
    // the path is built from that directory's parent.
    String prefsDir = parentDir + separator + "shared_prefs" + separator;
    File prefsFile = new File(prefsDir + "LANVONEX_PREFS.xml");
    if (prefsFile.isFile() && prefsFile.exists()) {
      prefsFile.delete();
    }

    File castPrefsFile = new File(prefsDir + "castPrefs.xml");
    if (castPrefsFile.isFile() && castPrefsFile.exists()) {
      castPrefsFile.delete();
    }

  }

  public void syncSessionCookie() {
    if (this.cookieManager.hasCookies()) {
      String cookie = this.cookieManager.getCookie("login.example");
      if (!TextUtils.isEmpty(cookie)) {
        // Only the session id pair is copied: a=1; beaker.session.id=xyz; b=2 yields
        // beaker.session.id=xyz, and a pair that runs to the end of the string is taken whole.
        int sessionStart = cookie.indexOf("beaker.session.id=");
        if (sessionStart == -1) {
          return;
        }

        // 59 is ';', the separator between cookies
        int sessionEnd = cookie.indexOf(59, sessionStart);
        if (sessionEnd == -1) {
          sessionEnd = cookie.length();
        }

        String sessionCookie = cookie.substring(sessionStart, sessionEnd);
        if (!TextUtils.isEmpty(sessionCookie)) {
          this.cookieManager.setAcceptCookie(true);
          // The cookie read from the login host is set again under the host of the Zapi URI.
          this.cookieManager.setCookie(this.provider.getZapiUri().getHost(), sessionCookie);
          CookieSyncManager.getInstance().sync();
        }

      }
    }
  }

  public boolean restoreInstallId() {
    String installId = this.context.getSharedPreferences("LANVONEX_PREFS", 0).getString("install_id", null);
    // Returns false when the id is missing, empty or not a valid UUID. Returns true once a parsed
    // UUID has been handed to setUuidIfAbsent.
    if (!TextUtils.isEmpty(installId)) {
      try {
        UUID uuid = UUID.fromString(installId);
        this.store.setUuidIfAbsent(uuid);
        return true;
      } catch (IllegalArgumentException e) {
        return false;
      }
    } else {
      return false;
    }
  }
}
