package com.lanvonex.core.component.ads

import com.lanvonex.core.service.response.AdResponse

/**
 * The ad loaded for a device, kept so it can be shown again without a new request.
 */
data class ClientSideFilterHelper(val adResponse: AdResponse)
