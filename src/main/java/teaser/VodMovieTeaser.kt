package teaser

import com.lanvonex.core.model.TeaserMetadataViewState
import com.lanvonex.core.model.VodMovie
import teaserstate.ActionsState

/**
 * A VOD movie teaser: its artwork, its order or release state and how far it has been watched.
 */
data class VodMovieTeaser(
    override val id: String?,
    override val title: String?,
    override val subtitle: String?,
    override val imageUrl: String?,
    val channelNumber: String?,
    val extraInfo: ExtraInfo?,
    val actions: ActionsState,
    val movie: VodMovie,
    val vodProgress: Float?,
    val splashImage: String?,
    override val logoUrl: String?,
    val releaseDate: Label?,
    val viewState: TeaserMetadataViewState,
    val ribbon: AvailabilityState
) : Teaser2(id, title, subtitle, imageUrl, logoUrl)
