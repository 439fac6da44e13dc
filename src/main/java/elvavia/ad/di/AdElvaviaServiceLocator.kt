/*
 * Wires the ad tracker's event pipeline into a service locator. init reads the tracker config and
 * passes it to the base init. It then registers factories for a parameters provider, a database
 * built from an SqlDriver, two event mappers and a local source, logging each step. Each factory
 * is a singleton object that builds its product by pulling other registrations back out of the
 * locator, so the local source ends up combining both mappers, the event DAO and the config's
 * logger. The serializers module lets AdElvaviaEvent be handled as an ElvaviaEvent.
 */
package elvavia.ad.di

import com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerConfig
import com.lanvonex.ztracker.elvavia.ad.internal.AdElvaviaEvent
import com.lanvonex.ztracker.elvavia.core.ElvaviaEvent
import com.lanvonex.ztracker.elvavia.core.di.ServiceLocator

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.serializer

import event.EventMapper
import event.ParametersProvider

import local.EventEntityMapper
import local.LocalSource

import json.JsonParamsCodec

import elvavia.events.AdElvaviaDatabase

import com.squareup.sqldelight.db.SqlDriver

@PublishedApi internal object AdElvaviaServiceLocator : ServiceLocator() {
    private fun registerParametersProvider() {
        register(ParametersProvider::class, ParametersProviderFactory)
    }

    private fun registerDatabaseSource() {
        register(AdElvaviaDatabase::class, DatabaseSourceFactory)
    }

    private fun registerEventEntityMapper() {
        register(EventEntityMapper::class, EventEntityMapperFactory)
    }

    private fun registerEventMapper() {
        register(EventMapper::class, EventMapperFactory)
    }

    private fun registerLocalSource() {
        register(LocalSource::class, LocalSourceFactory)
    }

    // Registers AdElvaviaEvent as a polymorphic subtype of ElvaviaEvent
    override val serializersModule: SerializersModule
        get() = SerializersModule {
            // This is a computed getter, so each read builds a new module rather than returning a
            // cached one.
            polymorphic(ElvaviaEvent::class) {
                subclass(
                    AdElvaviaEvent::class,
                    serializer<AdElvaviaEvent>()
                )
            }
        }

    fun init() {
        // The config must already be obtainable from the locator before init runs, because it is
        // read before super.init and before any registration here.
        val config = getDependencyOrThrow<AdElvaviaTrackerConfig>()
        super.init(config)
        val logger = config.logger
        // Registrations go in dependency order: the parameters provider and database come before
        // the mappers and local source whose factories look them up.
        registerParametersProvider()
        logger.log("AdElvaviaServiceLocator[init] initialized parameters provider")
        registerDatabaseSource()
        logger.log("AdElvaviaServiceLocator[init] initialized elvavia database source")
        registerEventMapper()
        logger.log("AdElvaviaServiceLocator[init] initialized elvavia event mapper")
        registerEventEntityMapper()
        logger.log("AdElvaviaServiceLocator[init] initialized elvavia event entity mapper")
        registerLocalSource()
        logger.log("AdElvaviaServiceLocator[init] initialized elvavia local source")
    }

    /**
     * Needs a database driver registered elsewhere as SqlDriver; this factory only wraps it in the
     * generated database.
     */
    private object DatabaseSourceFactory : Function0<AdElvaviaDatabase> {
        /**
         * Each call wraps whatever driver is registered at that moment, producing a new database
         * object.
         */
        override fun invoke(): AdElvaviaDatabase {
            val driver = getDependencyOrThrow<SqlDriver>()
            return AdElvaviaDatabase.create(driver)
        }
    }

    private object ParametersProviderFactory : Function0<ParametersProvider> {
        /**
         * This factory needs no other dependency, so it can be registered first.
         */
        override fun invoke(): ParametersProvider = ParametersProvider()
    }

    private object EventMapperFactory : Function0<EventMapper> {
        override fun invoke(): EventMapper {
            val config = getDependencyOrThrow<AdElvaviaTrackerConfig>()
            val paramsCodec = getDependencyOrThrow<JsonParamsCodec>()
            val parametersProvider = getDependencyOrThrow<ParametersProvider>()
            // This mapper is built from the same config timestamp provider, codec and parameters
            // provider as EventEntityMapper, so both mappers use one timestamp source and one
            // encoding.
            return EventMapper(
                timestampProvider = config.timestampProvider,
                paramsCodec = paramsCodec,
                parametersProvider = parametersProvider
            )
        }
    }

    private object EventEntityMapperFactory : Function0<EventEntityMapper> {
        override fun invoke(): EventEntityMapper {
            val config = getDependencyOrThrow<AdElvaviaTrackerConfig>()
            val paramsEncoder = getDependencyOrThrow<JsonParamsCodec>()
            val parametersProvider = getDependencyOrThrow<ParametersProvider>()
            return EventEntityMapper(
                timestampProvider = config.timestampProvider,
                paramsCodec = paramsEncoder,
                parametersProvider = parametersProvider
            )
        }
    }

    private object LocalSourceFactory : Function0<LocalSource> {
        override fun invoke(): LocalSource {
            val config = getDependencyOrThrow<AdElvaviaTrackerConfig>()
            val entityMapper = getDependencyOrThrow<EventEntityMapper>()
            val eventMapper = getDependencyOrThrow<EventMapper>()
            // The DAO comes from the database registered by DatabaseSourceFactory, so that
            // registration must exist before this factory runs.
            val dao = getDependencyOrThrow<AdElvaviaDatabase>().eventDao()
            val logger = config.logger
            return LocalSource(
                eventMapper = eventMapper,
                entityMapper = entityMapper,
                dao = dao,
                logger = logger
            )
        }
    }
}
