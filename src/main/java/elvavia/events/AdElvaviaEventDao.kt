/*
 * Inserts, deletes by id, counts, and queries stored ad events between two Long bounds.
 */
package elvavia.events

import com.squareup.sqldelight.Query

interface AdElvaviaEventDao {
    fun insert(event: AdElvaviaEvent2)

    fun deleteById(id: String)

    fun count(): Query<Long>

    fun queryBetween(from: Long, to: Long): Query<AdElvaviaEvent2>
}
