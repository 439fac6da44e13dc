package source

import com.lanvonex.ztracker.elvavia.core.ElvaviaEvent
import event.ZEvent

/**
 * Where a tracker keeps its events until they are sent.
 */
interface ZolagusEventsDataSource {
    fun insert(event: ZEvent)

    fun getFirstNRows(offset: Long, limit: Long): List<ElvaviaEvent>

    fun countEvents(): Long

    fun deleteById(id: String)
}
