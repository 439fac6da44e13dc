package pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pager of season pages; pages a subclass drops are destroyed with their fragments.
 */
abstract class PagerAdapterBase(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /** The season number shown for the page at [position]. */
    abstract fun getSeasonLabel(position: Int): String
}
