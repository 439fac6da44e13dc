package app.teaser.action

import com.lanvonex.core.model.VodMovie

/**
 * Opens the details of a VOD movie.
 */
data class MovieInfo(val movieInfo: VodMovie) : CollectionAction()
