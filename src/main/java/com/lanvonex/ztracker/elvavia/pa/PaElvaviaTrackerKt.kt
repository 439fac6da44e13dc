/*
 * Entry point that builds a PA tracker for an Android context. It runs the caller's lambda on a
 * fresh config builder and applies that config's params lambda to the shared default params
 * builder. It then registers the database driver, config, params and, when interceptors exist, an
 * OkHttp engine. Finally it calls init and builds the tracker from those registrations.
 */
package com.lanvonex.ztracker.elvavia.pa

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import database.ElvaviaDatabase
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.config
import io.ktor.client.engine.okhttp.OkHttp
import app.elvavia.PaElvaviaServiceLocator
import okhttp3.Interceptor

fun <I : Interceptor> createPaElvaviaTracker(
    context: Context,
    configBuilderActions: PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<I>.() -> Unit
): PaElvaviaTracker {
    val configBuilder = PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder.newBuilder<I>()
    configBuilderActions(configBuilder)
    val paramsBuilder = PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder.DEFAULT
    // This writes into the shared DEFAULT builder. Under DEFAULT_BUILDER_ACTION each field is
    // reassigned its current value, so nothing changes.
    configBuilder.paramsBuilder(paramsBuilder)

    PaElvaviaServiceLocator.apply {
        register<SqlDriver> {
            AndroidSqliteDriver(ElvaviaDatabase.Schema, context, "pa_elvavia.db")
        }
        register<PaElvaviaTrackerConfig> {
            configBuilder.build()
        }
        register<PaElvaviaTrackerParams> {
            paramsBuilder.build()
        }
        // A custom OkHttp engine is only registered when interceptors were supplied
        if (configBuilder.okHttpInterceptors.isNotEmpty()) {
            // The engine is placed straight into the dependency map as a lazy, so the OkHttp
            // engine is only created when it is first read.
            dependencies[HttpClientEngine::class] = lazy {
                OkHttp.config {
                    configBuilder.okHttpInterceptors.forEach {
                        addInterceptor(it)
                    }
                }.create()
            }
        }
        init()
    }

    // This reads back the registrations made above, so it has to come after them.
    return createTrackerFromDependencies()
}
