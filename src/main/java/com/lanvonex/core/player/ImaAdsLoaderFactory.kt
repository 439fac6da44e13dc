/*
 * Creates IMA ad loaders that all share one ImaSdkSettings object, whose language is fixed from
 * the locale when the factory is built. Each call to createAdsLoader builds a fresh loader. That
 * loader is limited to MP4 video and audio ad media and wired to the caller's event and error
 * listeners. It can also be told to show no ad UI.
 */
package com.lanvonex.core.player

import android.content.Context
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ima.ImaAdsLoader
import app.platform.LocaleProvider
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings

class ImaAdsLoaderFactory(private val context: Context, localeProvider: LocaleProvider) {

    /**
     * The language is set only once, in init, so a later locale change reaches loaders only
     * through a new factory.
     */
    private val imaSdkSettings: ImaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()

    init {
        imaSdkSettings.language = localeProvider.currentLocale().language
    }

    fun createAdsLoader(adEventListener: AdEvent.AdEventListener, adErrorListener: AdErrorEvent.AdErrorListener, hideAdUi: Boolean): ImaAdsLoader {
        // Only creatives in these MP4 MIME types are eligible for IMA to choose.
        val adMediaMimeType = listOf(MimeTypes.VIDEO_MP4, MimeTypes.AUDIO_MP4)
        val imaAdsLoaderBuilder = ImaAdsLoader.Builder(context)
        imaAdsLoaderBuilder.setImaSdkSettings(imaSdkSettings)
        imaAdsLoaderBuilder.setAdMediaMimeTypes(adMediaMimeType)
        imaAdsLoaderBuilder.setAdEventListener(adEventListener)
        imaAdsLoaderBuilder.setAdErrorListener(adErrorListener)
        // An empty set asks IMA to draw none of its ad UI elements. Otherwise the builder's
        // default set stays.
        if (hideAdUi) imaAdsLoaderBuilder.setAdUiElements(emptySet())
        return imaAdsLoaderBuilder.build()
    }
}
