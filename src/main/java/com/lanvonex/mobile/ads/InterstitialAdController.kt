/*
 * Abstraction for loading and showing a full-screen interstitial ad, with a listener told when the
 * user dismisses it.
 */
package com.lanvonex.mobile.ads

import android.app.Activity
import com.google.android.gms.ads.admanager.AdManagerAdRequest

interface InterstitialAdController {

    interface DismissListener {
        fun onAdDismissed()
    }

    fun setListener(listener: DismissListener?)

    fun loadAd(adUnitId: String, adRequest: AdManagerAdRequest)
    fun isAdLoaded(): Boolean

    fun showAd(activity: Activity)

    fun onDestroy()
}
