/*
 * OptionsBase that uses the filter-and-sort menu layout and leaves the hide and count-change
 * callbacks empty.
 */
package app.options

import app.config.LayoutIds
import injection.OptionsBase

class OptionsDelegate : OptionsBase() {
    override val menuRes: Int = LayoutIds.filterAndSortOptions

    override fun onOptionsHidden() {}

    override fun onCountChanged(count: Int) {}
}
