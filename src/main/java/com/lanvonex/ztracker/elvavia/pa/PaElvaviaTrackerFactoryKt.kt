/*
 * Assembles a PaElvaviaTracker from the config, params, remote source and local source held by the
 * service locator, and hands them to ElvaviaTrackerFactory. It reads all four from the locator
 * when called, so they must already be registered, as createPaElvaviaTracker arranges before
 * calling it.
 */
package com.lanvonex.ztracker.elvavia.pa

import com.lanvonex.ztracker.elvavia.core.source.remote.ElvaviaEventsRemoteSource
import factory.ElvaviaTrackerFactory
import elvavia.events2.PaElvaviaEventsLocalSource as ElvaviaEventsLocalSource
import app.elvavia.PaElvaviaServiceLocator

internal fun createTrackerFromDependencies(): PaElvaviaTracker {
    val baseConfig = PaElvaviaServiceLocator.getDependencyOrThrow<PaElvaviaTrackerConfig>()
    val trackerParams = PaElvaviaServiceLocator.getDependencyOrThrow<PaElvaviaTrackerParams>()
    val remoteSource = PaElvaviaServiceLocator.getDependencyOrThrow<ElvaviaEventsRemoteSource>()
    val localSource = PaElvaviaServiceLocator.getDependencyOrThrow<ElvaviaEventsLocalSource>()
    return ElvaviaTrackerFactory(
        baseConfig = baseConfig,
        params = trackerParams,
        remoteSource = remoteSource,
        localSource = localSource,
    ).create()
}
