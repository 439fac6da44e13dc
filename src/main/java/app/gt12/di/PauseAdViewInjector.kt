/*
 * Defines the injector that fills in a PauseAdView's dependencies. Its builder collects the ad ID
 * generator, context, HTTP client and tracker before build() returns the injector.
 */
package app.gt12.di

import android.content.Context
import com.lanvonex.core.provider.AdIdGenerator
import com.lanvonex.core.view.PauseAdView
import tracker.ZTracker
import okhttp3.OkHttpClient

interface PauseAdViewInjector {

    fun inject(pauseAdView: PauseAdView)

    /**
     * Each setter returns the builder, so the calls can be chained ahead of build().
     */
    interface Builder {

        fun setAdIdProvider(adIdProvider: AdIdGenerator): PauseAdViewInjector.Builder

        fun setContext(context: Context): PauseAdViewInjector.Builder

        fun setHttpClient(httpClient: OkHttpClient): PauseAdViewInjector.Builder

        fun setZTracker(zTracker: ZTracker): PauseAdViewInjector.Builder

        fun build(): PauseAdViewInjector
    }
}
