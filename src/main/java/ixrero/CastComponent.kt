/*
 * Declares what a cast dependency graph exposes: preferences, manager, onboarding dialog
 * presenter, coordinator, context provider, menu item controller and a feature builder, plus two
 * setters that hand in an options provider and an intent receiver. Its Builder accepts externally
 * supplied wrappers and config, each call returning the builder so the calls chain before build().
 */
package ixrero

import app.providers.feature.JalneNixInjector as FeatureComponent
import com.lanvonex.jalnenix.CastCoordinator
import com.lanvonex.jalnenix.CastConfig
import com.lanvonex.jalnenix.CastContextProvider
import com.lanvonex.jalnenix.CastMenuItemController
import com.lanvonex.jalnenix.CastOptionsProvider
import com.lanvonex.jalnenix.CastPreferences
import com.lanvonex.jalnenix.JalnenixManager
import com.lanvonex.jalnenix.ZVideoIntentReceiver
import di.inject.JalnenixOnboardingPresenter
import app.ui.callbacks.CastPlayerControlWrapper
import app.ui.callbacks.CastWatchManagerWrapper

interface CastComponent {
    /**
     * @return jalnenix related preferences
     */
    fun getCastPrefs(): CastPreferences

    /**
     * @return jalnenix feature
     */
    fun getJalnenixManager(): JalnenixManager

    /**
     * @return jalnenix dialog
     */
    fun getCastDialog(): di.inject.JalnenixOnboardingPresenter

    /**
     * @return jalnenix coordinator
     */
    fun getCastCoordinator(): CastCoordinator

    /**
     * A setter on the built component, so the options provider is handed in after the component
     * exists rather than through the Builder.
     */
    fun setCastOptionsProvider(castOptionsProvider: CastOptionsProvider)

    /**
     * @return jalnenix context provider
     */
    fun getCastContext(): CastContextProvider

    /**
     * defines the intent receiver
     */
    fun setIntentReceiver(intentReceiver: ZVideoIntentReceiver)

    fun getCastComponentBuilder(): FeatureComponent.Builder

    fun getCastFeature(): CastMenuItemController

    // additional dependencies which are provided externally

    interface Builder {

        fun withCastSessionProvider(castSessionProvider: CastWatchManagerWrapper): Builder

        fun withCastPlayerControlWrapper(castPlayerControlWrapper: CastPlayerControlWrapper): Builder

        /**
         * Returns the component once the with-calls have supplied the external dependencies.
         */
        fun build(): CastComponent
        fun withCastConfig(castConfig: CastConfig): Builder
    }
}
