/*
 * Pairs a season's view state with its page fragment, which stays null until the page is
 * instantiated.
 */
package app.vod.season

import com.lanvonex.core.component.hub.vod.series.details.PrisaNiaViewState

internal class SeasonHolder(
    val seasonViewState: PrisaNiaViewState,
    var fragment: SeasonFragment?
)
