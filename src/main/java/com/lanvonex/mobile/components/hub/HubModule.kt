package com.lanvonex.mobile.components.hub

import androidx.compose.runtime.internal.StabilityInferred
import app.elements.PageElementLoader
import com.lanvonex.core.component.hub.BaseHub
import com.lanvonex.core.component.hub.TabNavigationViewStateFactory
import com.lanvonex.core.component.hub.HitParamsSetter
import com.lanvonex.core.component.hub.HubPageFactory
import com.lanvonex.core.component.hub.HubPageLoader
import com.lanvonex.core.component.hub.NoOpTabNavigationViewStateFactory
import com.lanvonex.core.component.hub.PageZapiDataSource
import com.lanvonex.core.model.PageElement
import zapi.ZapiExceptionFactory

@StabilityInferred(parameters = 0)
class HubModule(private val hub: BaseHub) {

    fun providePageElementLoader(): PageElementLoader {
        // Every element loads as an empty list, so page elements add no extra content.
        return EmptyPageElementLoader
    }

    fun createHubDataSource(
        pageZapiDataSource: PageZapiDataSource,
        hubPageFactory: HubPageFactory,
        zapiExceptionFactory: ZapiExceptionFactory
    ): HitParamsSetter {
        // Binds the loader to this hub's pageId; the other collaborators are passed through
        // unchanged.
        return HubPageLoader(hub.pageId, pageZapiDataSource, hubPageFactory, zapiExceptionFactory)
    }

    fun createHubStateHolder(): TabNavigationViewStateFactory {
        // Tab navigation state comes from a no-op factory.
        return NoOpTabNavigationViewStateFactory()
    }

    private object EmptyPageElementLoader : PageElementLoader {
        /**
         * Returns an empty list for any element and never suspends.
         */
        override suspend fun loadElements(element: PageElement): List<Any> {
            return emptyList()
        }
    }
}
