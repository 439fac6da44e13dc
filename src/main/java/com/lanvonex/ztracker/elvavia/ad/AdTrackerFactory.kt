/*
 * Builds an ad tracker from four objects that must already be registered in
 * AdElvaviaServiceLocator as Lazy values. Each lookup throws IllegalArgumentException when the
 * entry is missing or is not a Lazy. Each value is then cast to its expected type, which throws
 * ClassCastException on a mismatch. The four results go to AdTrackerBuilder.
 */
package com.lanvonex.ztracker.elvavia.ad

import builder.AdTrackerBuilder
import com.lanvonex.ztracker.elvavia.core.source.remote.ElvaviaEventsRemoteSource
import elvavia.ad.di.AdElvaviaServiceLocator
import local.LocalSource

public fun createAdTracker(): AdTracker {
    val serviceLocator = AdElvaviaServiceLocator

    // Each dependency has to be registered as a Lazy before the tracker can be created.
    val configDependency = serviceLocator.dependencies[AdElvaviaTrackerConfig::class] as? Lazy<*>
        ?: throw IllegalArgumentException("Unable to get dependency[${AdElvaviaTrackerConfig::class.simpleName}]")
    // Reading value may create the object here, on first access, rather than at registration.
    val config = configDependency.value as AdElvaviaTrackerConfig

    val paramsDependency = serviceLocator.dependencies[AdElvaviaTrackerParams::class] as? Lazy<*>
        ?: throw IllegalArgumentException("Unable to get dependency[${AdElvaviaTrackerParams::class.simpleName}]")
    val params = paramsDependency.value as AdElvaviaTrackerParams

    val remoteSourceDependency = serviceLocator.dependencies[ElvaviaEventsRemoteSource::class] as? Lazy<*>
        ?: throw IllegalArgumentException("Unable to get dependency[${ElvaviaEventsRemoteSource::class.simpleName}]")
    val remoteSource = remoteSourceDependency.value as ElvaviaEventsRemoteSource

    val localSourceDependency = serviceLocator.dependencies[LocalSource::class] as? Lazy<*>
        ?: throw IllegalArgumentException("Unable to get dependency[${LocalSource::class.simpleName}]")
    val localSource = localSourceDependency.value as LocalSource

    return AdTrackerBuilder(
        config,
        params,
        remoteSource,
        localSource,
    ).build()
}
