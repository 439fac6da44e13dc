/*
 * Feeds a view pager at most two pages built from a VOD item's Overview and Credits. The setters
 * store the data and call notifyDataSetChanged, and because every item reports POSITION_NONE the
 * pager then destroys and recreates each page. That rebuild is the only time instantiateItem binds
 * data through OverviewViewHolder or CreditsViewHolder. Page positions are derived from which data
 * is present, so the same index can hold the overview or the credits. Each page's key is its
 * inflated root view, added to and removed from the container directly.
 */
package app.vod.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.lanvonex.android.common_ui.CustomViewPager
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.Overview
import app.config.LayoutIds
import app.config.PlayerMessages
import app.config.ViewIds

internal class OverviewCreditsPagerAdapter(private val context: Context) : PagerAdapter() {
    private var overview: Overview? = null
    private var credits: Credits? = null

    /**
     * Credits come right after the overview. With both set this gives 1. With the overview null
     * but credits set it gives 0, so credits take the first page. With credits null it gives -1,
     * which no pager index matches.
     */
    private val creditsPosition: Int
        get() {
            return if (credits != null) {
                overviewPosition + 1
            } else {
                -1
            }
        }

    /**
     * 0 when an overview exists, otherwise -1, so a missing overview occupies no page.
     */
    private val overviewPosition: Int
        get() {
            return if (overview != null) {
                0
            } else {
                -1
            }
        }

    /**
     * The key is the root view returned by instantiateItem, so removing it undoes that method's
     * addView.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    fun setOverview(overview: Overview?) {
        this.overview = overview
        notifyDataSetChanged()
    }

    fun setCredits(credits: Credits?) {
        this.credits = credits
        notifyDataSetChanged()
    }

    /**
     * For example, with an overview and credits whose text is empty the count is 1, so page 1 is
     * never requested even though creditsPosition is 1.
     */
    override fun getCount(): Int {
        // There is always one page. A second page appears only when an overview exists and credits
        // exist and have text.
        return if (overview != null && credits != null && credits!!.hasText()) 2 else 1
    }

    // Pages are always rebuilt when the data set changes.
    override fun getItemPosition(item: Any): Int {
        // Rebuilding every page is what lets setOverview and setCredits change pages already on
        // screen.
        return PagerAdapter.POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        // The data-derived positions are tried first, so with only credits set, index 0 gets the
        // credits title. The literal 0 case gives the overview title when neither is set and both
        // positions are -1.
        when (position) {
            overviewPosition -> return context.getString(PlayerMessages.overviewTitle)
            creditsPosition -> return context.getString(PlayerMessages.creditsTitle)
            0 -> return context.getString(PlayerMessages.overviewTitle)
            else -> return ""
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(context)

        // The page is inflated with attachToRoot false and joins the container only once, at the
        // end.
        val rootView = layoutInflater.inflate(LayoutIds.vodDetailsPage, container, false)
        // requireNotNull cannot fail here, because a position matches only when its data is
        // non-null. An index matching neither, such as 0 with no data, yields the bare page
        // layout.
        if (position == overviewPosition) {
            val overviewLayout = rootView.requireViewById<LinearLayout>(ViewIds.overviewLayout)
            val overviewView =
                layoutInflater.inflate(LayoutIds.vodDetailsOverview, container, false) as ConstraintLayout

            val viewHolder = OverviewViewHolder(overviewView)
            viewHolder.bind(requireNotNull(overview))
            overviewLayout.addView(overviewView)
        } else if (position == creditsPosition) {
            val creditsLayout = rootView.requireViewById<LinearLayout>(ViewIds.creditsLayout)
            val creditsView =
                layoutInflater.inflate(LayoutIds.vodDetailsCredits, container, false) as ConstraintLayout

            val viewHolder = CreditsViewHolder(creditsView)
            viewHolder.bind(requireNotNull(credits))
            creditsLayout.addView(creditsView)
        }
        container.addView(rootView)
        return rootView
    }

    /**
     * Identity holds because instantiateItem returns the page view itself as the key.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        // The current page is handed over only when the key is a View and the container is a
        // CustomViewPager; any other pager is left alone.
        val view: View? = if (item is View) item else null
        val vp: CustomViewPager? = if (container is CustomViewPager) container else null
        if (view != null && vp != null) {
            vp.setCurrentView(view)
        }
    }
}
