/*
 * Returns a fresh, empty Ad Manager request builder on every call.
 */
package com.lanvonex.core.provider

import com.google.android.gms.ads.admanager.AdManagerAdRequest

class AdRequestFactory {

    fun createRequest(): AdManagerAdRequest.Builder {
        return AdManagerAdRequest.Builder()
    }
}
