/*
 * Playback action for a VOD movie, with an optional VOD status and an optional SVOD term, each of
 * which may be null.
 */
package app.teaser.action

import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus

data class PlayVodMovie(
    val vodMovie: VodMovie,
    val vodStatus: VodStatus?,
    val svodTerm: Term?
) : CollectionAction()
