/*
 * Sealed root of the actions an episode click can trigger.
 */
package com.lanvonex.core.component.hub.series

sealed class EpisodeClickAction
