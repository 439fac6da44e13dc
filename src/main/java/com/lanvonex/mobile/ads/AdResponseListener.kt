/*
 * Callback through which AdPresenter delivers a fetched AdResponse to its view.
 */
package com.lanvonex.mobile.ads

import com.lanvonex.core.service.response.AdResponse

interface AdResponseListener {
    fun onAdResponse(adResponse: AdResponse)
}
