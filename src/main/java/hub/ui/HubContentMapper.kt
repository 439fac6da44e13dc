/*
 * Builds HubContent from a sub-navigation tab's content id, and sets displayEmptyState straight
 * from the isEnabled flag.
 */
package hub.ui

import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.model.HubItemSubNavigationTab

class HubContentMapper {

    fun createHubContent(
        hubItemSubNavigationTab: HubItemSubNavigationTab,
        isEnabled: Boolean,
    ): HubContent {
        return HubContent(
            hubItemSubNavigationTab.contentId,
            displayEmptyState = isEnabled,
        )
    }
}
