package injection

import com.lanvonex.core.model.HubFilter

/**
 * The recordings chosen for removal on the season pages of one series. A change of the filters
 * drops the choice, since the chosen recordings may no longer be listed.
 */
class RecordingSelection {
    private val selected = linkedSetOf<Long>()
    private var filters: List<HubFilter>? = null

    /** How many recordings the page being edited lists. */
    var totalCount: Int = 0

    val selectedIds: List<Long>
        get() = selected.toList()

    fun updateFilters(filters: List<HubFilter>) {
        if (this.filters != null && this.filters != filters) {
            selected.clear()
        }
        this.filters = filters
    }

    fun toggle(id: Long) {
        if (!selected.remove(id)) {
            selected.add(id)
        }
    }

    fun selectAll(ids: List<Long>) {
        selected.addAll(ids)
    }

    fun deselect(ids: List<Long>) {
        selected.removeAll(ids.toSet())
    }

    fun clear() {
        selected.clear()
    }
}
