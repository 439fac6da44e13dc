package local

import com.lanvonex.ztracker.elvavia.core.ElvaviaEvent
import elvavia.events.AdElvaviaEventDao
import event.EventMapper
import event.ZEvent
import logging.ZTrackerLogger
import source.ZolagusEventsDataSource

/**
 * Keeps the ad events in the ad tracker's database until they are sent. Failures are logged and
 * the call then acts as if nothing was stored or found.
 */
class LocalSource(
    private val eventMapper: EventMapper,
    private val entityMapper: EventEntityMapper,
    private val dao: AdElvaviaEventDao,
    private val logger: ZTrackerLogger,
) : ZolagusEventsDataSource {

    override fun insert(event: ZEvent) {
        runCatching { dao.insert(entityMapper.toEntity(event)) }
            .onFailure { logger.log("LocalSource[insert] ${it.message}") }
    }

    override fun getFirstNRows(offset: Long, limit: Long): List<ElvaviaEvent> =
        runCatching { dao.queryBetween(offset, offset + limit).executeAsList().map(eventMapper::toEvent) }
            .getOrElse {
                logger.log("LocalSource[getFirstNRows] ${it.message}")
                emptyList()
            }

    override fun countEvents(): Long =
        runCatching { dao.count().executeAsOne() }
            .getOrElse {
                logger.log("LocalSource[countEvents] ${it.message}")
                0
            }

    override fun deleteById(id: String) {
        runCatching { dao.deleteById(id) }
            .onFailure { logger.log("LocalSource[deleteById] ${it.message}") }
    }
}
