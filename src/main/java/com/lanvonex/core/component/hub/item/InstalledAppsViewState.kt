package com.lanvonex.core.component.hub.item

/**
 * The lane of the partner apps installed on the device; a page holds it at most once.
 */
object InstalledAppsViewState : HubItemViewState {
    override val id: String = "installed_apps"
}
