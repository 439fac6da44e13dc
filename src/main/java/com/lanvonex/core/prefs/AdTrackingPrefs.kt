/*
 * Stores the id and type of the last reported ad in a private SharedPreferences file, and can wipe
 * them.
 */
package com.lanvonex.core.prefs

import android.content.Context

class AdTrackingPrefs(context: Context) {

    /**
     * Lazy, so the preferences file is opened only on first use.
     */
    private val prefsLazy = lazy {
        context.applicationContext.getSharedPreferences("ad_tracking.prefs", Context.MODE_PRIVATE)
    }

    private val prefs by prefsLazy

    fun clearAdTracking(): Boolean {
        // commit writes synchronously and returns whether it succeeded, unlike the apply used when
        // saving.
        return prefs.edit().clear().commit()
    }

    fun saveLastReportedAd(adId: String, adType: String) {
        prefs.edit()
            .putString("last_reported_ad_id", adId)
            .putString("last_reported_ad_type", adType)
            .apply()
    }

    fun getLastReportedAdId(): String? {
        return prefs.getString("last_reported_ad_id", null)
    }

    fun getLastReportedAdType(): String? {
        return prefs.getString("last_reported_ad_type", null)
    }
}
