/*
 * Creates the cast objects one at a time, each method building a new instance from the
 * dependencies passed in, with no caching. The arguments form a chain: createCastPrefs wraps the
 * app SharedPreferences, and those preferences feed createRouteFilter, createCastManager and
 * createCastDialog; the manager built from them then feeds the coordinator, the menu item
 * controller and the dialog presenter. CastConfig is read by the context, feature and dialog
 * methods, so a caller must build the preferences, route filter and media router factory before
 * the manager, and the manager before the rest.
 */
package ixrero

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.android.coremodule.util.PlayServicesChecker
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.jalnenix.CastCoordinator
import com.lanvonex.jalnenix.CastConfig
import com.lanvonex.jalnenix.CastContextProvider
import com.lanvonex.jalnenix.CastMenuItemController
import com.lanvonex.jalnenix.CastPreferences
import com.lanvonex.jalnenix.JalnenixManager
import com.lanvonex.jalnenix.MediaRouterFactory
import com.lanvonex.jalnenix.RouteFilter
import di.inject.JalnenixOnboardingPresenter
import di.inject.OnboardingDialogFactory
import app.ui.callbacks.CastPlayerControlWrapper

class CastModule {

    fun createCastCoordinator(jalnenixManager: JalnenixManager, castPlayerControlWrapper: CastPlayerControlWrapper): CastCoordinator {
        return CastCoordinator(jalnenixManager, castPlayerControlWrapper)
    }

    fun createCastPrefs(appPreferences: SharedPreferences): CastPreferences {
        return CastPreferences(appPreferences)
    }

    fun createCastContext(context: Context, castConfig: CastConfig): CastContextProvider {
        // Only the context part of the config reaches the provider, via contextConfig().
        return CastContextProvider(context, castConfig.contextConfig())
    }

    fun createCastFeature(
            castConfig: CastConfig,
            castCoordinator: CastCoordinator,
            jalnenixManager: JalnenixManager,
            resources: Resources,
            googlePlayServiceProvider: PlayServicesChecker
    ): CastMenuItemController {
        return CastMenuItemController(castConfig, castCoordinator, jalnenixManager, resources, googlePlayServiceProvider)
    }

    /**
     * endActiveScan is a timer handed to the manager as is; the media router factory comes from
     * createMediaRouteFactory.
     */
    fun createCastManager(
            castPrefs: CastPreferences,
            context: Context,
            endActiveScan: SimpleTimer,
            androidOSProvider: AndroidOsProvider,
            routeFilter: RouteFilter,
            mediaRouteFactory: MediaRouterFactory): JalnenixManager {
        return JalnenixManager(castPrefs, context, endActiveScan, androidOSProvider, routeFilter, mediaRouteFactory)
    }

    fun createDialogImplFactory(): OnboardingDialogFactory {
        return OnboardingDialogFactory()
    }

    /**
     * Combines the factory from createDialogImplFactory with a manager, preferences and config
     * built elsewhere in this module.
     */
    fun createCastDialog(dialogImplFactory: OnboardingDialogFactory, jalnenixManager: JalnenixManager, appPrefs: CastPreferences, config: CastConfig): JalnenixOnboardingPresenter {
        return JalnenixOnboardingPresenter(dialogImplFactory, jalnenixManager, appPrefs, config)
    }

    fun createMediaRouteFactory(context: Context): MediaRouterFactory {
        return MediaRouterFactory(context)
    }

    fun createRouteFilter(castPrefs: CastPreferences): RouteFilter {
        return RouteFilter(castPrefs)
    }
}
