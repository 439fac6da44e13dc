/*
 * Builds a repository for the given id and page size, starts loading page zero with no filters and
 * no sort, and then returns that repository's teaser stream.
 */
package seldemex

import io.reactivex.Observable
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexRepositoryFactory
import teaser.Teaser2

class SeldeMexLoader(
    private val factory: SeldeMexRepositoryFactory
) {

    fun loadSeldeMex(seldeMexId: String, perPage: Int): Observable<List<Teaser2>> {
        val repository = factory.createRepository(seldeMexId, perPage, false)
        repository.loadSeldeMex(pageIndex = 0, hubFilters = emptyMap(), sort = null)
        return repository.getTeasers()
    }
}
