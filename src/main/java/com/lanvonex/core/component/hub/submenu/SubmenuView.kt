/*
 * Defines what the submenu presenter can ask its screen to do. Every method except showHubPage and
 * showHubContent has an empty default body, so an implementation only needs to override the calls
 * it reacts to.
 */
package com.lanvonex.core.component.hub.submenu

import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.batchrecordingremoval.BatchRecordingRemovalModeData
import com.lanvonex.core.component.hub.hubcontent.HubContent

@Suppress("EmptyFunctionBlock")
interface SubmenuView {
    fun showHubPage(hubPage: HubPage)

    fun showHubContent(hubContent: HubContent)

    fun showLoading() {}

    fun hideLoading() {}

    fun showBatchRemovalMode(batchRecordingRemovalModeData: BatchRecordingRemovalModeData) {}

    fun hideBatchRemovalMode() {}

    fun showSubmenuComplete() {}

    fun showSubNavigation(subNavigationId: String, empty: Boolean) {}

    fun showContent() {}

    fun showEmptyState() {}
}
