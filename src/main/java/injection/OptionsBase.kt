package injection

import androidx.annotation.MenuRes

/**
 * Options offered as a menu over a collection: the menu, and what happens when the options are
 * hidden or the number of selected items changes.
 */
abstract class OptionsBase {
    @get:MenuRes
    abstract val menuRes: Int

    abstract fun onOptionsHidden()

    abstract fun onCountChanged(count: Int)
}
