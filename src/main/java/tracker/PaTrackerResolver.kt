/*
 * Fetches tracker params from the service locator's dependency map, where they are stored as a
 * Lazy keyed by class; reading its value initializes them on first use.
 */
package tracker

import app.elvavia.PaElvaviaServiceLocator
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTrackerParams

/**
 * Resolves the [PaElvaviaTrackerParams] dependency.
 */
class PaTrackerResolver {
    fun resolvePaTracker(): PaElvaviaTrackerParams {
        val deps = PaElvaviaServiceLocator.dependencies
        // A missing entry and an entry that is not a Lazy both end in IllegalArgumentException.
        val lazy = deps[PaElvaviaTrackerParams::class] as? Lazy<*>
            ?: throw IllegalArgumentException("Unable to get dependency[${PaElvaviaTrackerParams::class.simpleName}]")
        return lazy.value as PaElvaviaTrackerParams
    }
}
