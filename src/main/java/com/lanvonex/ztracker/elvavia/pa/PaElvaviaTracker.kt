/*
 * Gives every tracker a configure hook that edits the shared default params builder and then
 * registers the resulting params with the service locator.
 */
package com.lanvonex.ztracker.elvavia.pa

import app.elvavia.PaElvaviaServiceLocator
import tracker.TrackerItem

interface PaElvaviaTracker : TrackerItem {
    fun configure(paramsBuilder: (PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder).() -> Unit) {
        // DEFAULT is a single shared instance, so changes made here carry over into later builds
        // that use it.
        val builder = PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder.DEFAULT
        builder.paramsBuilder()
        val trackerParams = builder.build()
        // Registering replaces the params that createPaElvaviaTracker registered from its config
        // builder.
        PaElvaviaServiceLocator.register(
            PaElvaviaTrackerParams::class
        ) {
            trackerParams
        }
    }
}
