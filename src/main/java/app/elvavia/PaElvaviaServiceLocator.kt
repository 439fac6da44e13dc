/*
 * Sets up the tracker's dependency graph: it registers one factory per component (parameters
 * provider, database source, two event mappers and the events local source) with the base service
 * locator and supplies a serializers module for polymorphic events. Each factory is an object
 * implementing a no-argument function, and it pulls its own dependencies back out of the same
 * locator through get. The local source sits at the end of that chain, since its factory resolves
 * both mappers and the database source. init must run before any of these types is requested, and
 * it requires the tracker config to be resolvable already.
 */
package app.elvavia

import com.lanvonex.ztracker.elvavia.core.ElvaviaEvent
import com.lanvonex.ztracker.elvavia.core.di.ServiceLocator
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTrackerConfig
import com.lanvonex.ztracker.elvavia.pa.internal.PaElvaviaEvent
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.serializer
import json.JsonParamsCodec
import com.squareup.sqldelight.db.SqlDriver
import tracker.PaElvaviaEventMapper as EventMapper
import tracker.PaTrackerResolver as ParametersProvider
import database.ElvaviaDatabase as ElvaviaDatabaseSource
import elvavia.events2.ElvaviaEventMapper
import elvavia.events2.PaElvaviaEventsLocalSource as ElvaviaEventsLocalSource

internal object PaElvaviaServiceLocator : ServiceLocator() {

    /**
     * Registers PaElvaviaEvent under ElvaviaEvent so polymorphic serialization can encode and
     * decode it through the base type.
     */
    override val serializersModule: SerializersModule get() = SerializersModule {
        polymorphic(ElvaviaEvent::class) {
            subclass(PaElvaviaEvent::class, serializer<PaElvaviaEvent>())
        }
    }

    fun init() {
        // The config is resolved before super.init, so PaElvaviaTrackerConfig must already be
        // obtainable from the locator when init is called; that same instance is then handed to
        // the base initialisation.
        val config = get(PaElvaviaTrackerConfig::class)
        super.init(config)
        val logger = config.logger
        // Each registration is followed by its own log line, so the log shows how far init
        // progressed.
        registerParametersProvider()
        logger.log("PaElvaviaServiceLocator[init] initialized parameters provider")
        registerDatabaseSource()
        logger.log("PaElvaviaServiceLocator[init] initialized elvavia database source")
        registerEventMapper()
        logger.log("PaElvaviaServiceLocator[init] initialized elvavia event mapper")
        registerEventEntityMapper()
        logger.log("PaElvaviaServiceLocator[init] initialized elvavia event entity mapper")
        registerLocalSource()
        logger.log("PaElvaviaServiceLocator[init] initialized elvavia local source")
    }

    private fun registerParametersProvider() {
        register(ParametersProvider::class, ParametersProviderFactory)
    }

    private fun registerDatabaseSource() {
        register(ElvaviaDatabaseSource::class, DatabaseSourceFactory)
    }

    private fun registerEventEntityMapper() {
        register(ElvaviaEventMapper::class, EventEntityMapperFactory)
    }

    private fun registerEventMapper() {
        register(EventMapper::class, EventMapperFactory)
    }

    private fun registerLocalSource() {
        register(ElvaviaEventsLocalSource::class, LocalSourceFactory)
    }

    /**
     * This factory has no dependencies and returns a new ParametersProvider from the no-argument
     * constructor on every invoke.
     */
    private object ParametersProviderFactory : () -> ParametersProvider {
        override fun invoke(): ParametersProvider {
            return ParametersProvider()
        }
    }

    private object DatabaseSourceFactory : () -> ElvaviaDatabaseSource {
        override fun invoke(): ElvaviaDatabaseSource {
            // init registers no SqlDriver, so the driver must already be resolvable from the
            // locator whenever this factory is invoked.
            val sqlDriver = get(SqlDriver::class)
            return ElvaviaDatabaseSource.create(sqlDriver)
        }
    }

    /**
     * Registered under ElvaviaEventMapper, while EventMapperFactory registers the EventMapper
     * type; both get the same timestamp provider, codec and parameters provider.
     */
    private object EventEntityMapperFactory : () -> ElvaviaEventMapper {
        override fun invoke(): ElvaviaEventMapper {
            val config = get(PaElvaviaTrackerConfig::class)
            // JsonParamsCodec is not registered in init either; both mapper factories depend on it
            // being available from the locator.
            val jsonParamsCodec = get(JsonParamsCodec::class)
            val parametersProvider = get(ParametersProvider::class)
            return ElvaviaEventMapper(config.timestampProvider, jsonParamsCodec, parametersProvider)
        }
    }

    /**
     * This builds the same way as EventEntityMapperFactory, but it produces the EventMapper type
     * that the local source receives as its domain mapper.
     */
    private object EventMapperFactory : () -> EventMapper {
        override fun invoke(): EventMapper {
            val config = get(PaElvaviaTrackerConfig::class)
            val jsonParamsCodec = get(JsonParamsCodec::class)
            val parametersProvider = get(ParametersProvider::class)
            return EventMapper(config.timestampProvider, jsonParamsCodec, parametersProvider)
        }
    }

    /**
     * Resolves both mappers and the database source, so all three must be registered before the
     * first get of ElvaviaEventsLocalSource.
     */
    private object LocalSourceFactory : () -> ElvaviaEventsLocalSource {
        override fun invoke(): ElvaviaEventsLocalSource {
            val config = get(PaElvaviaTrackerConfig::class)
            val eventEntityMapper = get(ElvaviaEventMapper::class)
            val eventMapper = get(EventMapper::class)
            val elvaviaDatabaseSource = get(ElvaviaDatabaseSource::class)
            val logger = config.logger
            // EventMapper is passed as domainMapper and ElvaviaEventMapper as entityMapper. Only
            // the elvaviaEventQueries of the database source are handed on, not the database
            // itself.
            return ElvaviaEventsLocalSource(
                domainMapper = eventMapper,
                entityMapper = eventEntityMapper,
                elvaviaEventQueries = elvaviaDatabaseSource.elvaviaEventQueries,
                logger = logger
            )
        }
    }
}
