/*
 * Adds an extension that stores a PaElvaviaEventEntity by passing each of its fields by name to
 * the insert query.
 */
package elvavia.events2

import session.PaElvaviaEventEntity
import session.PaElvaviaEventQueries

fun PaElvaviaEventQueries.insertEntity(
    entity: PaElvaviaEventEntity,
) {
    // Named arguments keep each entity field matched to its own column.
    insert(
        name = entity.name,
        eventId = entity.eventId,
        timestamp = entity.timestamp,
        clientTimestamp = entity.clientTimestamp,
        appId = entity.appId,
        publicId = entity.publicId,
        version = entity.version,
        client = entity.client,
        userAgent = entity.userAgent,
        uuid = entity.uuid,
        params = entity.params,
    )
}
