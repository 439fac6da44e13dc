/*
 * Action that wraps a hub page to be opened.
 */
package app.teaser.action

import com.lanvonex.core.component.hub.HubPage

data class OpenHubPage(
    val hubPage: HubPage
) : CollectionAction()
