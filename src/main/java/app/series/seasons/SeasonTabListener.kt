/*
 * Callback contract for season selection and for creation of each season fragment.
 */
package app.series.seasons

import dorrevio.SeriesSeasonFragment

interface SeasonTabListener {
    fun onSeasonSelected(seriesFragment: SeriesFragment)
    fun onFragmentCreated(fragment: SeriesSeasonFragment)
}
