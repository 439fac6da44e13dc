/*
 * Builds and loads an Ad Manager banner view from an ad response, then shows or hides it as the
 * load succeeds or fails. The chained setters only store options, and prepareAdView reads them, so
 * they must be called before it. prepareAdView either reuses a view given to setAdView or takes a
 * new one from the provider. It puts its own listener on that view and forwards each callback to
 * the caller's listener. The visibility flags are read later, when the load result arrives, so
 * changing them after prepareAdView still affects how a failure is handled.
 */
package com.lanvonex.core.provider

import android.content.res.Resources
import android.view.View
import app.config.ColorIds
import com.lanvonex.android.coremodule.util.DensityConverter
import com.lanvonex.core.service.response.AdResponse
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import common.Logger
import java.util.HashMap

class AdManagerAdViewBuilder(
    private val adViewProvider: javax.inject.Provider<com.google.android.gms.ads.admanager.AdManagerAdView>,
    private val resources: Resources,
    private val pixelConverter: DensityConverter,
    private val trackingHelper: TrackingDispatcher,
    private val adRequestBuilderProvider: AdRequestFactory
) {

    /**
     * When false, a failed load leaves visibility untouched, so neither the view nor its parent is
     * hidden.
     */
    private var shouldShowAd = true

    /**
     * Read only on failure: when true and the view has a View parent, the parent is hidden instead
     * of the ad view itself.
     */
    private var hideParentView = false
    private var preferLargerSize = false
    private var adView: com.google.android.gms.ads.admanager.AdManagerAdView? = null
    private var adListener: com.google.android.gms.ads.AdListener? = null
    private var customTargetingParams: Map<String, String> = HashMap()
    private var adType: AdType? = null

    /**
     * Stays on the view for the builder's lifetime; the caller's listener is reached only through
     * adListener, so the caller is always notified after the builder's own visibility and tracking
     * work.
     */
    private val internalAdListener = object : com.google.android.gms.ads.AdListener() {

        override fun onAdClosed() {
            adListener?.onAdClosed()
        }

        // The error is passed on to the caller even when shouldShowAd is false and nothing was
        // hidden.
        override fun onAdFailedToLoad(loadAdError: com.google.android.gms.ads.LoadAdError) {
            Logger.debug(TAG, "Ad type $adType failed to load with code: ${loadAdError.code}")
            if (shouldShowAd) {
                val view = adView?.parent
                if (hideParentView && view != null && view is View) {
                    view.setVisibility(View.GONE)
                } else {
                    adView?.visibility = View.GONE
                }
            }
            adListener?.onAdFailedToLoad(loadAdError)
        }

        // Shows the view and any View parent, reversing an earlier hide on the same view, and
        // records an impression before notifying the caller.
        override fun onAdLoaded() {
            Logger.debug(TAG, "Ad type $adType loaded")
            adView?.visibility = View.VISIBLE
            // show banner parentView as well
            (adView?.parent as? View)?.setVisibility(View.VISIBLE)

            trackingHelper.trackAction(
                null,
                null,
                Tracking.ActionEvents.ADVERTISING,
                Tracking.PlaybackEvents.IMPRESSION,
                adType?.name
            )
            adListener?.onAdLoaded()
        }

        override fun onAdOpened() {
            adListener?.onAdOpened()
        }
    }

    /**
     * A size already on the view always wins. Otherwise the ad type picks the sizes, and types
     * with no case of their own fall back to the response's sizes.
     */
    private fun resolveAdSizes(currentAdSize: com.google.android.gms.ads.AdSize?, type: AdType?, response: AdResponse): Array<com.google.android.gms.ads.AdSize>? {
        return currentAdSize?.let { arrayOf(currentAdSize) } ?: when (type) {
            MobileBannerAdProvider -> selectAdSize(response, preferLargerSize)
            SponsoredHeaderAdType -> arrayOf(getScreenAdSize())
            BrandingDayAdProvider -> arrayOf(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE)
            else -> response.getAdSizes()
        }
    }

    /**
     * Compares widths only and keeps the first entry on ties. For [[320,50],[300,250],[728,90]],
     * preferring larger gives 728x90 and preferring smaller gives 300x250. A null or empty list
     * returns null, so prepareAdView sets no size.
     */
    private fun selectAdSize(response: AdResponse, preferLargestSize: Boolean): Array<com.google.android.gms.ads.AdSize>? {
        return response.getSizesList()
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                var bestMatch = com.google.android.gms.ads.AdSize.BANNER
                bestMatch = com.google.android.gms.ads.AdSize(it[0][0], it[0][1])
                for (i in 1 until it.size) {
                    if (preferLargestSize && it[i][0] > bestMatch.width) {
                        bestMatch = com.google.android.gms.ads.AdSize(it[i][0], it[i][1])
                    } else if (!preferLargestSize && it[i][0] < bestMatch.width) {
                        bestMatch = com.google.android.gms.ads.AdSize(it[i][0], it[i][1])
                    }
                }
                return arrayOf(bestMatch)
            }
    }

    /**
     * Full screen width in dp, with a fixed height of 160 dp on tablets and 100 dp otherwise.
     */
    private fun getScreenAdSize(): com.google.android.gms.ads.AdSize {
        val density = resources.displayMetrics.widthPixels
        val widthDp = pixelConverter.pxToDp(density)
        val heightDp = if (resources.getBoolean(ColorIds.isTablet)) 160 else 100
        return com.google.android.gms.ads.AdSize(widthDp, heightDp)
    }

    /**
     * Records the type for logging and tracking, then sets the unit, listener, sizes and targeting
     * before the load starts.
     */
    fun prepareAdView(adType: AdType, adResponse: AdResponse): com.google.android.gms.ads.admanager.AdManagerAdView {
        this.adType = adType
        val requestBuilder: com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder = adRequestBuilderProvider.createRequest()
        val view = adView ?: adViewProvider.get()
        // Store the original AdListener and set the internalAdListener which will handle
        // afterwards passing the callback to the original AdListener
        adListener = adListener ?: view.getAdListener()?.takeIf { it !== internalAdListener }
        // The internal listener replaces whatever was on the view. The line above keeps the old
        // listener only if it is not the internal one, so a reused view never forwards callbacks
        // to itself.
        view.setAdUnitId(adResponse.getAdUnitId())
        view.setAdListener(internalAdListener)
        // use AdSize if previously set in AdView instance, otherwise resolve it now
        val adSize = resolveAdSizes(view.getAdSize(), adType, adResponse)
        adSize?.let { view.setAdSizes(*it) }
        // Response targeting is added first and the extras from setExtraTargetingParams second,
        // both on the same request builder.
        adResponse.getTargetInfo()?.getCustomTargetingParameters()?.let { targetingParams ->
            targetingParams.forEach {
                requestBuilder.addCustomTargeting(it.key, it.value)
            }
        }
        customTargetingParams.forEach {
            requestBuilder.addCustomTargeting(it.key, it.value)
        }
        // The view is stored only after the load starts, so a later prepareAdView on this builder
        // reuses it and keeps its size.
        view.loadAd(requestBuilder.build())

        adView = view

        return view
    }

    /**
     * Sets if we have to show the ad or only hide it view
     * has visibility GONE
     */
    fun setVisibilityFlags(shouldShowAd: Boolean, hideParentView: Boolean): AdManagerAdViewBuilder {
        this.shouldShowAd = shouldShowAd
        this.hideParentView = hideParentView
        return this
    }

    /**
     * Sets if the largest of the response's ad sizes is preferred over the smallest
     */
    fun setPreferLargerSize(preferLargerSize: Boolean): AdManagerAdViewBuilder {
        this.preferLargerSize = preferLargerSize
        return this
    }

    /**
     * Sets the listener for AdView
     */
    fun setAdListener(adListener: com.google.android.gms.ads.AdListener): AdManagerAdViewBuilder {
        this.adListener = adListener
        return this
    }

    /**
     * Must come before prepareAdView to take effect; otherwise the provider supplies a fresh view.
     */
    fun setAdView(adManagerAdView: com.google.android.gms.ads.admanager.AdManagerAdView): AdManagerAdViewBuilder {
        this.adView = adManagerAdView
        return this
    }

    /**
     * Sets custom targeting parameters for ad request builder
     */
    fun setExtraTargetingParams(extraTargetingParams: Map<String, String>): AdManagerAdViewBuilder {
        // Replaces rather than merges any earlier extras.
        customTargetingParams = extraTargetingParams
        return this
    }

    companion object {
        val TAG: String = AdManagerAdViewBuilder::class.java.simpleName
    }
}
