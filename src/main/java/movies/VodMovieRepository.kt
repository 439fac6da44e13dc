package movies

import app.vod.VodZapiInterface
import com.lanvonex.core.model.VodMovie
import io.reactivex.Single

class VodMovieRepository(private val vodZapiInterface: VodZapiInterface) {

    /**
     * The movie with the given id, in full.
     */
    fun getVodMovie(movieId: String): Single<VodMovie> =
        vodZapiInterface.getMovie(movieId)
}
