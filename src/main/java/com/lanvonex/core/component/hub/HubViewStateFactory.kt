/*
 * Turns a page response into the ordered list of hub row view states. Most page elements map to at
 * most one row. The exception is external-content elements: when the tenant flag is on, a
 * suspending loader expands each of them into any number of rows. Elements without a content id,
 * or with an unsupported page style, are skipped; the unsupported style is also logged. The same
 * flag gates the installed-apps row.
 */
package com.lanvonex.core.component.hub

import app.config.ExternalLinkTenantConfig
import app.elements.PageElementLoader
import com.lanvonex.core.component.hub.item.CarouselViewState
import com.lanvonex.core.component.hub.item.HubItemViewState
import com.lanvonex.core.component.hub.item.InstalledAppsViewState
import com.lanvonex.core.component.hub.item.LiveHeaderViewState
import com.lanvonex.core.component.hub.item.MarqueeViewState
import com.lanvonex.core.component.hub.item.TabNavigationViewState
import com.lanvonex.core.model.ElementType
import com.lanvonex.core.model.PageElement
import com.lanvonex.core.model.PageStyle
import com.lanvonex.core.service.response.PageResponse
import common.Logger

class HubViewStateFactory(
    private val tabNavigationViewStateFactory: TabNavigationViewStateFactory,
    private val externalAppProgramViewStateFactory: PageElementLoader,
    private val variant: ExternalLinkTenantConfig
) {

    suspend fun createHubViewState(hubResponse: PageResponse): List<HubItemViewState> {
        return hubResponse.toHubViewState()
    }

    /**
     * Returns null without a content id, which drops the row. perPage and the hide-description
     * flag come from the element's page content.
     */
    private fun createCarouselViewState(element: PageElement): CarouselViewState? {
        val elementContentId = element.elementContentId ?: return null
        return CarouselViewState(
            contentId = elementContentId,
            teasableType = element.teasableType,
            perPage = element.pageContent.perPage,
            isDescriptionHidden = element.pageContent.hideDescriptionFlag
        )
    }

    /**
     * The content id becomes the marquee's seldeMexId and perPage its teaser limit; without a
     * content id the row is dropped.
     */
    private fun createMarqueeViewState(element: PageElement): MarqueeViewState? {
        val elementContentId = element.elementContentId ?: return null
        return MarqueeViewState(
            seldeMexId = elementContentId,
            teaserLimit = element.pageContent.perPage
        )
    }

    private fun createTabNavigationViewState(element: PageElement): TabNavigationViewState? {
        // May return null, for instance with NoOpTabNavigationViewStateFactory, and a null drops
        // the row.
        return tabNavigationViewStateFactory.createTabNavigationViewState(element)
    }

    private fun createHubItemViewState(element: PageElement): HubItemViewState? {
        // Element type wins over page style. The checks run in order, so an installed-apps element
        // with the flag off falls through to the page-style branch.
        return when {
            element.elementType === ElementType.INSTALLED_APPS && variant.isEnabled -> {
                InstalledAppsViewState
            }

            element.elementType === ElementType.LIVE_PLAYER_HEADER -> {
                LiveHeaderViewState
            }

            else -> when (element.pageContent.pageStyle) {
                PageStyle.CAROUSEL, PageStyle.CHANNEL_CAROUSEL -> createCarouselViewState(element)
                PageStyle.MARQUEE -> createMarqueeViewState(element)
                PageStyle.TAB_NAVIGATION -> createTabNavigationViewState(element)
                else -> {
                    // Any other style, including a missing one, yields null, and the element is
                    // left out of the list.
                    Logger.log(TAG, "PageStyle not set from ZAPI")
                    null
                }
            }
        }
    }

    private suspend fun PageResponse.toHubViewState(): List<HubItemViewState> {
        val viewStates = mutableListOf<HubItemViewState>()
        // Element order is kept, and expanded external rows are inserted where their element
        // stood.
        elements.forEach { element ->
            if (element.elementType == ElementType.EXTERNAL_CONTENT_CHANNELS_API && variant.isEnabled) {
                val externalPageElements =
                    externalAppProgramViewStateFactory.loadElements(element)
                // Only loaded elements that are HubItemViewState are kept; the rest are dropped
                // without a log entry.
                viewStates += externalPageElements.filterIsInstance<HubItemViewState>()
            } else {
                createHubItemViewState(element)?.let { viewState: HubItemViewState ->
                    viewStates += viewState
                }
            }
        }
        // Returns a copy, so later changes to the builder list do not reach callers.
        return viewStates.toList()
    }

    private companion object {
        const val TAG = "HubViewStateFactory"
    }
}
