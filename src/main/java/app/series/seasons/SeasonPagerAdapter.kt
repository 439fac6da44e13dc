/*
 * Feeds season pages into a fragment pager, one tab per season. setSeasons rebuilds the tab list,
 * carrying fragments over by season number, then notifies the pager. instantiateItem records each
 * fragment the pager creates or restores, so getItemPosition can match it later. The expanded flag
 * is read only when getItem builds a new fragment, so setExpanded must come before pages are
 * created to take effect.
 */
package app.series.seasons

import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.lanvonex.core.component.hub.series.SeasonViewState

import dorrevio.SeriesSeasonFragment

import pager.TitledFragmentPagerAdapter

@StabilityInferred(parameters = 0)
class SeasonPagerAdapter(fragmentManager: FragmentManager) : TitledFragmentPagerAdapter(fragmentManager) {

    var tabs: MutableList<SeasonTab> = mutableListOf()
        private set


    /**
     * A season keeps its old fragment when its id matches, so a known fragment is not rebuilt.
     */
    fun setSeasons(seasonsList: List<SeasonViewState>) {
        // Reuse existing fragments for known seasons, with the new season state
        tabs = seasonsList.map { season ->
            SeasonTab(season, tabs.find { it.seasonViewState.seasonNo == season.seasonNo }?.fragment)
        }.toMutableList()

        // Makes the pager query getItemPosition again, so a fragment whose season vanished gets
        // POSITION_NONE and is removed.
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return SeriesSeasonFragment.newInstance(tabs[position].seasonViewState.seasonNo, expanded)
    }

    override fun getItemPosition(fragment: Any): Int {
        // Example: with seasons 1 and 2, season 2's fragment maps to index 1; a fragment held by
        // no tab yields POSITION_NONE.
        val index = tabs.indexOfFirst { it.fragment == fragment }
        return if (index == -1) POSITION_NONE else index
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as SeriesSeasonFragment
        // Recording the fragment, possibly a restored one, lets getItemPosition and the next
        // setSeasons find it.
        tabs[position].fragment = fragment
        return fragment
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getTabTitle(position: Int): String {
        return tabs[position].seasonViewState.seasonName
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position].seasonViewState.seasonName
    }

    /**
     * Returns the first tab position whose season number equals id, or -1 when none does.
     */
    fun findSeasonIndex(id: Int): Int {
        tabs.forEachIndexed { index, tab ->
            if (tab.seasonViewState.seasonNo == id) {
                return index
            }
        }
        return -1
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    private var expanded = false
}
