/*
 * Configures and starts the ad tracker in one call. It runs the caller's builder block and applies
 * its params actions. It then registers factories in AdElvaviaServiceLocator for the database
 * driver, config, params and, optionally, an OkHttp engine, calls init and creates the tracker.
 * Registration must finish before createAdTracker, which looks these entries up.
 */
package com.lanvonex.ztracker.elvavia.ad

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import elvavia.events.AdElvaviaDatabase
import elvavia.ad.di.AdElvaviaServiceLocator
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.config
import io.ktor.client.engine.okhttp.OkHttp
import okhttp3.Interceptor

public inline fun <reified I : Interceptor> setupAdTracker(
    context: Context,
    crossinline configBuilderActions: AdElvaviaTrackerConfig.Builder<I>.() -> Unit
): AdTracker {

    val configBuilder = AdElvaviaTrackerConfig.Builder.create<I>().apply {
        configBuilderActions(this)
    }
    // The shared default params builder receives the configured params actions.
    val paramsBuilder = AdElvaviaTrackerParams.ParamsBuilder.default.apply {
        configBuilder.configActions(this)
    }

    AdElvaviaServiceLocator.apply {

        // The driver opens ad_elvavia.db through the given context.
        register<SqlDriver> { AndroidSqliteDriver(AdElvaviaDatabase.schema, context, "ad_elvavia.db") }
        register<AdElvaviaTrackerConfig> { configBuilder.build() }
        // paramsBuilder is the shared default, so a later setup call starts from the appId this
        // one left there.
        register<AdElvaviaTrackerParams> { paramsBuilder.build() }

        if (configBuilder.items.isNotEmpty()) {
            // Registered under HttpClientEngine, the key that ServiceLocator's HttpClient looks up.
            register<HttpClientEngine> {
                OkHttp.config {
                    // Interceptors are added in list order.
                    configBuilder.items.forEach { addInterceptor(it) }
                }.create()
            }
        }

        init()
    }

    return createAdTracker()
}
