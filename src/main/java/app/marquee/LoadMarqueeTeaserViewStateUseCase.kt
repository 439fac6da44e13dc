/*
 * Loads a page-limited list of marquee teasers for an id, subscribing on the io scheduler so the
 * loader's work starts off the caller's thread.
 */
package app.marquee

import io.reactivex.Observable
import schedulers.RxSchedulers
import teaser.Teaser2 as Teaser
import seldemex.SeldeMexLoader

class LoadMarqueeTeaserViewStateUseCase(
    private val marqueeRepository: SeldeMexLoader,
) {
    data class Params(
        val seldeMexId: String,
        val perPage: Int,
    )

    fun loadTeasers(data: Params): Observable<List<Teaser>> =
        marqueeRepository.loadSeldeMex(data.seldeMexId, data.perPage)
            .subscribeOn(RxSchedulers.io())
}
