/*
 * Stores tracked events in a local database table and reads them back for the
 * ZolagusEventsDataSource contract. Events go in through ElvaviaEventMapper and insertEntity, and
 * come out through the domain mapper as ElvaviaEvent objects. Each operation catches its failures,
 * logs them and returns a neutral result instead of throwing.
 */
package elvavia.events2

import com.lanvonex.ztracker.elvavia.core.ElvaviaEvent

import session.PaElvaviaEventQueries

import event.ZEvent as PaEvent

import kotlinx.serialization.SerializationException

import tracker.PaElvaviaEventMapper as PaDomainMapper

import source.ZolagusEventsDataSource

import logging.ZTrackerLogger

import util.format

class PaElvaviaEventsLocalSource(
    private val domainMapper: PaDomainMapper,
    private val entityMapper: ElvaviaEventMapper,
    private val elvaviaEventQueries: PaElvaviaEventQueries,
    private val logger: ZTrackerLogger
) : ZolagusEventsDataSource {

    override fun deleteById(id: String) {

        // A failed delete is only logged, so the caller cannot tell that the row remains.
        try {
            elvaviaEventQueries.deleteById(id)
            logger.log("PaElvaviaEventsLocalSource[deleteById] deleted a PA record with id=${id}")
        } catch (e: Exception) {
            logger.log("PaElvaviaEventsLocalSource[deleteById] error message: ${e.format()}")
        }

    }

    override fun getFirstNRows(offset: Long, limit: Long): List<ElvaviaEvent> {

        // runCatching is inline, so the return inside it exits getFirstNRows directly. Query and
        // mapping failures both fall through to an empty list.
        runCatching {

            val entities = elvaviaEventQueries.selectFirstNRows(offset, limit).executeAsList()
            val items = entities.map(domainMapper::toPaEvent)
            logger.log("PaElvaviaEventsLocalSource[getFirstNRows] got ${items.size} events")
            return items

        }.getOrElse {
            logger.log("PaElvaviaEventsLocalSource[getFirstNRows] ${it.message}")
            return emptyList()
        }
    }

    override fun countEvents(): Long {

        try {

            val count = elvaviaEventQueries.count().executeAsOne()
            logger.log("PaElvaviaEventsLocalSource[countEvents] count $count events")
            return count

        } catch (e: Exception) {
            logger.log("PaElvaviaEventsLocalSource[deleteById] error message: ${e.format()}")
            // On failure, zero is returned, which callers cannot tell apart from an empty table.
            return 0
        }
    }

    override fun insert(event: PaEvent) {

        runCatching {

            entityMapper.toEntity(event)
                .also {
                    logger.log("PaElvaviaEventsLocalSource[map] mapped to PaElvaviaEventEntity")
                }
                .also {
                    elvaviaEventQueries.insertEntity(it)
                }

        }.onFailure {
            // Serialization failures get their own message. In every failure case the event is
            // dropped, not retried.
            if (it is SerializationException) {
                logger.log("PaElvaviaEventsLocalSource[insert] Serialization Error please check entityMapper, ${it.format()}")
            } else {
                logger.log("PaElvaviaEventsLocalSource[insert] ${it.message}")
            }
        }

    }
}
