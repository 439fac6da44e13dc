/*
 * Pairs a season's view state with its pager fragment, null until the pager instantiates that
 * page.
 */
package app.series.seasons

import androidx.compose.runtime.internal.StabilityInferred

import com.lanvonex.core.component.hub.series.SeasonViewState

import dorrevio.SeriesSeasonFragment

@StabilityInferred(parameters = 0)
class SeasonTab(val seasonViewState: SeasonViewState, var fragment: SeriesSeasonFragment?)
