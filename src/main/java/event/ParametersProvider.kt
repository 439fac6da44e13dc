package event

import com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerParams
import elvavia.ad.di.AdElvaviaServiceLocator

/**
 * The ad tracker's parameters as registered at setup.
 */
class ParametersProvider {
    fun params(): AdElvaviaTrackerParams = AdElvaviaServiceLocator.getDependencyOrThrow()
}
