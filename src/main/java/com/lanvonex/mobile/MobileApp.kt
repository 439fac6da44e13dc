/*
 * Application class for the mobile app: on create it registers Braze activity-lifecycle tracking
 * and initialises notifications when the tenant config enables Braze, and it hands out Dagger
 * components by class through getComponent. The pause-ad and view-model-factory components are
 * built from AppInjector dependencies, while the two worker injectors receive the shared
 * applicationComponent. The cast component and notifications are lateinit properties with internal
 * setters, so they must be assigned before they are read; onCreate reads notifications whenever
 * Braze is enabled.
 */
package com.lanvonex.mobile

import android.content.Context
import android.content.ContextWrapper
import app.config.App
import app.pausead.di.DaggerPauseAdViewComponent
import app.gt12.di.PauseAdViewInjector
import bg.LocalRecordingCleanUpInjector
import ixrero.CastComponent
import ixrero.CastComponentProvider
import com.braze.BrazeActivityLifecycleCallbackListener
import components.ComponentProvider
import kotlin.reflect.KClass
import notifications.RecordingViewState
import storageinjector.StorageUpdateInjector
import viewmodel.DaggerViewModelFactoryComponent
import viewmodel.ViewModelFactoryComponent

class MobileApp : App(), CastComponentProvider, ComponentProvider {

    override fun wrapBaseContext(base: Context): ContextWrapper? {
        return null
    }

    public override fun onCreate() {
        super.onCreate()

        // Setup Braze - Our mobile app attachs braze api calls to all activity life cycle events.
        if (externalLinkTenantConfig.isBrazeEnabled()) {
            notifications.initialize()
            registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener(true, true))
        }
    }

    /**
     * The cast to T is unchecked, so a caller storing the result as the wrong type fails with
     * ClassCastException where it uses the value, not here; classes outside the listed cases throw
     * IllegalArgumentException.
     */
    override fun <T> getComponent(kClass: KClass<*>): T {
        return when(kClass) {
            PauseAdViewInjector::class -> {
                // A new component is built on every call; nothing here caches it.
                DaggerPauseAdViewComponent.builder()
                        .setHttpClient(AppInjector.httpClient())
                        .setZTracker(AppInjector.tracker())
                        .setAdIdProvider(AppInjector.adIdProvider())
                        .setContext(applicationContext)
                        .build() as T
            }
            ViewModelFactoryComponent::class -> {
                DaggerViewModelFactoryComponent.builder()
                        .setSessionManager(AppInjector.appDependencies())
                        .setRetrofit(AppInjector.viewModelDependencies())
                        .build() as T
            }
            // The application graph injects the local-recording workers, which WorkManager builds.
            LocalRecordingCleanUpInjector::class, StorageUpdateInjector::class -> applicationComponent as T
            else -> throw IllegalArgumentException("The Mobile app cannot provide this component. It's not defined")
        }
    }

    override fun inject() {
        AppInjector.inject(this)
    }

    lateinit var jalneNixComponent: CastComponent
        internal set

    lateinit var notifications: RecordingViewState
        internal set

    /**
     * Reading this before jalneNixComponent is assigned throws
     * UninitializedPropertyAccessException.
     */
    override val castComponent: CastComponent
        get() = jalneNixComponent
}
