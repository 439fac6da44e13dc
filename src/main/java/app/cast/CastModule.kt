/*
 * Assembles one cast component from tenant configuration and two adapters, then exposes that
 * component's parts through one-line provider methods. provideCastComponent gives the builder a
 * CastConfig built from tenant flags, the mobile activity's class name and the receiver id. It
 * also passes CastControl, which forwards playback commands to a lazily resolved CastHelper, and
 * SeekControl, which reads stream state from WatchManager. The other provider methods only call a
 * getter on a CastComponent that is already built, so provideCastComponent must run first.
 */
package app.cast

import app.config.ExternalLinkTenantConfig
import app.ui.callbacks.CastPlayerControlWrapper
import app.ui.callbacks.CastWatchManagerWrapper
import ixrero.CastComponent
import com.lanvonex.core.service.retrofit.WatchManager
import com.lanvonex.jalnenix.CastCoordinator
import com.lanvonex.jalnenix.CastConfig
import com.lanvonex.jalnenix.CastContextProvider
import com.lanvonex.jalnenix.CastMenuItemController
import com.lanvonex.jalnenix.CastPreferences
import com.lanvonex.jalnenix.JalnenixManager
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.mobile.cast.CastHelper
import dagger.Lazy
import di.inject.JalnenixOnboardingPresenter

class CastModule {

    /**
     * CastHelper stays behind dagger Lazy, so it is resolved only when a control method first
     * calls get().
     */
    private fun castControls(castHelper: Lazy<CastHelper>) = CastControl(castHelper)

    private fun seekControls(watchManager: WatchManager) = SeekControl(watchManager)

    /**
     * CastConfig takes its arguments by position, so they must keep this order: cast flag,
     * Jalnenix flag, activity class name, receiver id, staging flag.
     */
    fun provideCastComponent(
        builder: CastComponent.Builder,
        variant: ExternalLinkTenantConfig,
        castHelper: Lazy<CastHelper>,
        watchManager: WatchManager
    ): CastComponent =
        builder
            .withCastConfig(
                CastConfig(
                    variant.isCastEnabled(),
                    variant.isJalnenixEnabled(),
                    MobileActivity::class.java.name,
                    variant.castReceiverId(),
                    variant.isJalnenixStaging()
                )
            )
            .withCastPlayerControlWrapper(castControls(castHelper))
            .withCastSessionProvider(seekControls(watchManager))
            .build()

    fun provideJalneNixController(jalneNixComponent: CastComponent): CastCoordinator {
        return jalneNixComponent.getCastCoordinator()
    }

    fun provideCastSession(castComponent: CastComponent): CastContextProvider {
        return castComponent.getCastContext()
    }

    fun provideCastMediaController(castComponent: CastComponent): CastMenuItemController {
        return castComponent.getCastFeature()
    }

    fun provideCastReceiver(castComponent: CastComponent): CastPreferences {
        return castComponent.getCastPrefs()
    }

    fun provideCastRouter(castComponent: CastComponent): JalnenixManager {
        return castComponent.getJalnenixManager()
    }

    fun provideCastAnalytics(castComponent: CastComponent): JalnenixOnboardingPresenter {
        return castComponent.getCastDialog()
    }

    class CastControl(private val castHelper: Lazy<CastHelper>) : CastPlayerControlWrapper {
        override fun skipForward() {
            castHelper.get().seekForward()
        }

        override fun isAvailable(): Boolean {
            return castHelper.get().isCastEnabled()
        }

        override fun isPlaybackInProgress(): Boolean {
            return castHelper.get().isPlaybackActive()
        }

        override fun skipBackward() {
            castHelper.get().seekBackward()
        }

        override fun isPlaying(): Boolean {
            return castHelper.get().isPlaying()
        }

        override fun togglePlayback() {
            castHelper.get().togglePlayback()
        }

    }

    class SeekControl(private val watchManager: WatchManager) : CastWatchManagerWrapper {
        override fun isReady(): Boolean {
            // Any missing link gives false through the elvis fallback. For example, a null
            // playable or null streamInfo both report not ready.
            return watchManager.playable?.streamInfo?.isForwardSeekingAllowed ?: false
        }

        override fun reset() {
            watchManager.stopStream()
        }

    }

}
