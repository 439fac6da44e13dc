package teaser

import com.lanvonex.core.model.TeaserMetadataViewState
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodStatus
import teaserstate.ActionsState

/**
 * A VOD episode teaser; [isPlayable] tells whether the user may play it now.
 */
data class VodEpisodeTeaser(
    override val id: String?,
    override val title: String?,
    override val subtitle: String?,
    override val imageUrl: String?,
    val channelNumber: String?,
    override val logoUrl: String?,
    val metadata: TeaserMetadataViewState,
    val label: Label?,
    val actions: ActionsState,
    val episode: VodEpisode,
    val status: VodStatus?,
    val vodProgress: Float?,
    val isPlayable: Boolean
) : Teaser2(id, title, subtitle, imageUrl, logoUrl)
