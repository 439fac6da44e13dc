/*
 * Supplies player collaborators. The Context given at construction is used only to build the
 * ImaAdsLoaderFactory with the LocaleProvider, the MediaTrackRepository interface is backed by a
 * MediaTrackSelector, and media3's AdaptiveTrackSelection.Factory is created with its default
 * settings.
 */
package com.lanvonex.core.dagger.application

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import app.platform.LocaleProvider
import app.tracks.MediaTrackRepository
import app.tracks.MediaTrackSelector
import com.lanvonex.core.player.ImaAdsLoaderFactory

@StabilityInferred(parameters = 0)
class PlayerModule(private val context: Context) {

    fun providePlayer(localeProvider: LocaleProvider): ImaAdsLoaderFactory {
        return ImaAdsLoaderFactory(context, localeProvider)
    }

    fun provideMediaTrackRepository(): MediaTrackRepository {
        return MediaTrackSelector()
    }

    fun provideAdaptiveTrackSelectionFactory(): AdaptiveTrackSelection.Factory {
        return AdaptiveTrackSelection.Factory()
    }
}
