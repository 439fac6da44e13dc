/*
 * Lazily wired dependency container for the Elvavia tracker, keyed by KClass. init registers a
 * Json instance, a JsonParamsCodec, an HttpClient, the ElvaviaApi and the
 * ElvaviaEventsRemoteSource, each only as a Lazy. The first get or dependency call for a key runs
 * its initializer, which resolves its own dependencies from the same map, so the chain remote
 * source, api, HttpClient, Json is built on demand. Subclasses supply serializersModule and call
 * init before any lookup.
 */
package com.lanvonex.ztracker.elvavia.core.di

import com.lanvonex.ztracker.elvavia.core.TrackerConfig
import com.lanvonex.ztracker.elvavia.core.source.remote.ElvaviaApi
import com.lanvonex.ztracker.elvavia.core.source.remote.ElvaviaApiImpl
import com.lanvonex.ztracker.elvavia.core.source.remote.ElvaviaEventsRemoteSource
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import io.ktor.client.features.logging.SIMPLE
import json.JsonParamsCodec
import kotlin.reflect.KClass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

@PublishedApi internal abstract class ServiceLocator {

    /**
     * Keyed by the exact KClass used at registration, so a lookup by a subtype or supertype finds
     * nothing, and registering the same class again replaces the earlier Lazy.
     */
    val dependencies = mutableMapOf<KClass<*>, Lazy<*>>()

    abstract val serializersModule: SerializersModule

    /**
     * Each step only stores a Lazy, so these log lines mark registration, not construction.
     */
    protected fun init(config: TrackerConfig) {
        val logger = config.logger
        registerJsonProvider()
        logger.log("ElvaviaServiceLocator[init] initialized json provider")

        registerManualJsonParser()
        logger.log("ElvaviaServiceLocator[init] initialized manual json parser provider")

        registerHttpClient(config)
        logger.log("ElvaviaServiceLocator[init] initialized http client")

        registerApi(config)
        logger.log("ElvaviaServiceLocator[init] initialized elvavia api")

        registerRemoteSource(config)
        logger.log("ElvaviaServiceLocator[init] initialized elvavia remote source")
    }

    @OptIn(ExperimentalSerializationApi::class)
    private fun registerJsonProvider() {
        // Pretty-printed output with nulls written explicitly, using the subclass's
        // serializersModule.
        register<Json> {
            Json {
                prettyPrint = true
                explicitNulls = true
                serializersModule = this@ServiceLocator.serializersModule
                classDiscriminator = "ignore_me"
            }
        }
    }

    private fun registerManualJsonParser() {
        // The key is inferred as JsonParamsCodec, and the codec shares the single Json instance
        // from the map.
        register {
            JsonParamsCodec(json = dependency())
        }
    }

    private fun registerHttpClient(config: TrackerConfig) {
        register<HttpClient> {

            // A custom engine is optional; without one the default engine is used
            val customHttpEngine: HttpClientEngine? = try {
                // When no engine was registered, dependency fails its require with
                // IllegalArgumentException, which becomes null here; since this runs inside the
                // Lazy, an engine registered before the first HttpClient lookup is still picked
                // up.
                dependency()
            } catch (ignore: Throwable) {
                null
            }

            val httpClientConfiguration: HttpClientConfig<*>.() -> Unit = {

                install(JsonFeature) {
                    serializer = KotlinxSerializer(
                        json = dependency(),
                    )
                }

                if (config.isDebug) {
                    // Debug configs log every request and response in full through Logger.SIMPLE.
                    install(Logging) {
                        logger = Logger.SIMPLE
                        level = LogLevel.ALL
                    }
                }
            }

            if (customHttpEngine != null) {
                HttpClient(engine = customHttpEngine, block = httpClientConfiguration)
            } else {
                HttpClient(block = httpClientConfiguration)
            }
        }
    }

    private fun registerApi(config: TrackerConfig) {
        // Registered under the ElvaviaApi interface, so lookups must ask for ElvaviaApi, not
        // ElvaviaApiImpl.
        register<ElvaviaApi> {
            ElvaviaApiImpl(
                httpClient = dependency(),
                logger = config.logger,
                userAgent = config.userAgent,
                endpoint = config.endpoint,
            )
        }
    }

    private fun registerRemoteSource(config: TrackerConfig) {
        register {
            ElvaviaEventsRemoteSource(
                api = dependency(),
                logger = config.logger
            )
        }
    }

    private inline fun <reified T : Any> dependency(): T {
        // Same lookup as get, usable inside the private registration lambdas; reading value runs
        // the initializer on first use.
        val result = dependencies[T::class] as? Lazy<*>
        require(result != null) {
            "Unable to get dependency[${T::class.qualifiedName}]"
        }

        return result.value as T
    }

    fun <T : Any> register(
        kClass: KClass<T>,
        initializer: () -> T,
    ): ServiceLocator {
        // Once the initializer succeeds, later reads return the cached instance; if it throws, the
        // next read runs it again.
        dependencies[kClass] = lazy {
            initializer()
        }

        return this
    }

    /**
     * Throws IllegalArgumentException when the class was never registered.
     */
    fun <T : Any> get(kClass: KClass<T>): T {
        val result = dependencies[kClass]
        require(result != null) {
            "Unable to get dependency[${kClass.qualifiedName}]"
        }

        @Suppress("UNCHECKED_CAST")
        return result.value as T
    }

    inline fun <reified T : Any> getDependencyOrThrow(): T = get(T::class)

    inline fun <reified T : Any> register(
        noinline initializer: () -> T,
    ) = register(T::class, initializer)
}
