/*
 * Pages through a series' seasons with one SeasonFragment per season, titled by season number.
 * setSeasons replaces every holder with a fresh one whose fragment is null, then notifies the
 * pager. instantiateItem records the live fragment in its holder, and getItemPosition uses that to
 * map a fragment back to its page. vodSeriesDetailsViewState must be set before the first getItem.
 */
package app.vod.season

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.config.PlayerMessages
import com.lanvonex.core.component.hub.vod.series.details.PrisaNiaViewState
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewState
import pager.PagerAdapterBase

class SeasonPagerAdapter(fragmentManager: FragmentManager, private val context: Context) :
    PagerAdapterBase(fragmentManager) {
    lateinit var vodSeriesDetailsViewState: VodSeriesDetailsViewState
    var vodSeriesId: String? = null
    internal var seasons: List<SeasonHolder> = emptyList()
        private set

    override fun getSeasonLabel(position: Int): String {
        return seasons[position].seasonViewState.number.toString()
    }

    override fun getCount(): Int {
        return seasons.count()
    }

    override fun getItem(position: Int): Fragment {
        return SeasonFragment.newInstance(
            episodes = seasons[position].seasonViewState.selectedEpisodes,
            vodSeriesDetailsViewState = vodSeriesDetailsViewState,
            vodSeriesId = vodSeriesId,
        )
    }

    /**
     * A fragment found in no holder gives POSITION_NONE, so the pager removes it. Right after
     * setSeasons no holder has a fragment yet, so every existing page is recreated.
     */
    override fun getItemPosition(fragment: Any): Int {
        return seasons.indexOfFirst { seasonHolder -> seasonHolder.fragment == fragment }
            .takeIf { position -> position != -1 } ?: POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.getString(
            PlayerMessages.seasonNumberTitle,
            seasons[position].seasonViewState.number,
        )
    }

    fun setSeasons(seasons: List<PrisaNiaViewState>) {
        this.seasons = seasons.map { SeasonHolder(it, null) }
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val seasonFragment = super.instantiateItem(container, position) as SeasonFragment
        seasons[position].fragment = seasonFragment
        return seasonFragment
    }
}
