package vodmovie

import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.tracking.Tracking

/**
 * Host callback that opens a VOD movie's details.
 */
interface VodMovieActionListener {
    fun onMovieInfoClicked(vodMovie: VodMovie, trackingObject: Tracking.TrackingObject)
}
