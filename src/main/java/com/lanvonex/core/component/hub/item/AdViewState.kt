package com.lanvonex.core.component.hub.item

import com.lanvonex.core.service.response.AdResponse

/**
 * An ad lane between the other lanes of a hub page.
 */
data class AdViewState(
    val adResponse: AdResponse
) : HubItemViewState {
    override val id: String get() = adResponse.adUnitId
}
