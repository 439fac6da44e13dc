package com.lanvonex.mobile

import app.evsano.EvsaNoManager
import com.lanvonex.core.dagger.application.ApplicationComponent
import com.lanvonex.core.dagger.application.ApplicationModule
import com.lanvonex.core.dagger.application.DaggerApplicationComponent
import com.lanvonex.core.dagger.application.PlayerModule
import com.lanvonex.core.provider.AdIdGenerator
import notifications.RecordingViewState
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import tracker.ZTracker

/**
 * Builds the application graph once for the process and hands its objects to the components that
 * MobileApp creates outside of it.
 */
object AppInjector {

    private lateinit var component: ApplicationComponent

    fun inject(app: MobileApp) {
        component = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(app))
            .playerModule(PlayerModule(app))
            .build()
        component.inject(app)
        app.jalneNixComponent = component.castComponent
        app.notifications = RecordingViewState(app)
    }

    fun httpClient(): OkHttpClient = component.getHttpClient()

    fun tracker(): ZTracker = component.zTracker

    fun adIdProvider(): AdIdGenerator = component.adIdGenerator

    fun appDependencies(): EvsaNoManager = component.evsaNoManager

    fun viewModelDependencies(): Retrofit = component.retrofit
}
