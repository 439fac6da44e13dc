/*
 * Action carrying a full VodSeries object and an optional prisaNiaId.
 */
package app.teaser.action

import com.lanvonex.core.model.VodSeries

data class OpenVodSeriesDetails(
    val vodSeries: VodSeries,
    val prisaNiaId: String?
) : CollectionAction()
