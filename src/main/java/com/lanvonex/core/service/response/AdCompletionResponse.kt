package com.lanvonex.core.service.response

import com.lanvonex.network_util.response.ZapiSuccessResponse

/**
 * The backend's acknowledgement that an ad was watched to the end.
 */
class AdCompletionResponse : ZapiSuccessResponse()
