/*
 * Implements InterstitialAdController on the Ad Manager interstitial API, acting itself as the
 * load callback. loadAd starts an asynchronous load; onAdLoaded stores the ad and attaches the
 * full-screen callback, after which isAdLoaded is true and showAd can display it. The stored ad is
 * cleared when loading fails, when showing fails or when the ad is dismissed, so another load is
 * needed before the next show.
 */
package com.lanvonex.mobile.ads

import android.app.Activity
import android.content.Context
import common.Logger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

class InterstitialAdManager(private val context: Context) :
    AdManagerInterstitialAdLoadCallback(), InterstitialAdController {
    private var interstitialAd: AdManagerInterstitialAd? = null
    private var listener: InterstitialAdController.DismissListener? = null

    override fun setListener(listener: InterstitialAdController.DismissListener?) {
        this.listener = listener
    }

    override fun showAd(activity: Activity) {
        // Does nothing when no ad is loaded.
        interstitialAd?.show(activity)
    }

    override fun isAdLoaded(): Boolean = interstitialAd != null

    override fun loadAd(adUnitId: String, adRequest: AdManagerAdRequest) {
        AdManagerInterstitialAd.load(context, adUnitId, adRequest, this)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Logger.d(TAG, "Ad failed to load: $error")
        interstitialAd = null
    }

    override fun onAdLoaded(adManagerInterstitialAd: AdManagerInterstitialAd) {
        Logger.d(TAG, "Ad loaded")
        interstitialAd = adManagerInterstitialAd
        adManagerInterstitialAd?.setFullScreenContentCallback(fullScreenCallback)
    }

    /**
     * Only the listener is dropped; a loaded ad stays held, and a later dismissal reaches no
     * listener.
     */
    override fun onDestroy() {
        listener = null
    }

    /**
     * Initialised during construction, so it is set before any load callback can arrive.
     */
    private val fullScreenCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Logger.d(TAG, "Ad dismissed")
            interstitialAd = null
            listener?.onAdDismissed()
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            Logger.d(TAG, "Failed to show ad: " + error.message)
            // Unlike dismissal, a failed show does not notify the listener.
            interstitialAd = null
        }
    }

    companion object {
        private const val TAG = "InterstitialAdManager"
    }
}
