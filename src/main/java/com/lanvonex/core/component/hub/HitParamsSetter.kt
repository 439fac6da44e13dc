package com.lanvonex.core.component.hub

import io.reactivex.Maybe

/**
 * Loads the pages of one hub: its own page, or another page opened from it. A failed load may be
 * tried again after the given delay.
 */
interface HitParamsSetter {
    fun loadInitialPage(retryWhenDelaySeconds: Long): Maybe<HubPage>

    fun loadPage(pageId: String, retryWhenDelaySeconds: Long): Maybe<HubPage>
}
