package app.teaser.action

import com.lanvonex.core.component.hub.hubcontent.HubContent

/**
 * Opens a teaser collection as the content of its own screen.
 */
data class OpenHubContent(val hubContent: HubContent) : CollectionAction()
