package com.lanvonex.core.provider

import ads.AdRequest

class AdRequestFactory {

    /**
     * Returns a new builder on every call, so callers never share request state.
     */
    fun createRequest(): AdRequest.AdRequestBuilder {
        return AdRequest.AdRequestBuilder()
    }
}
