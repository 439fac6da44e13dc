package teaser

import com.lanvonex.core.model.TeaserMetadataViewState
import com.lanvonex.core.model.VodSeries
import teaserstate.ActionsState

/**
 * A VOD series teaser; it always opens the series.
 */
data class VodSeriesTeaser(
    override val title: String?,
    override val imageUrl: String?,
    override val id: String,
    val series: VodSeries,
    val seasonCount: Int,
    val ribbon: String?,
    val actions: ActionsState,
    val prisaNiaId: String?,
    val viewState: TeaserMetadataViewState,
    override val logoUrl: String?
) : Teaser2(id, title, null, imageUrl, logoUrl)
