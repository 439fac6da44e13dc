/*
 * Holds one random UUID as the ad id; regenerate must run before getAdId, which otherwise throws.
 */
package com.lanvonex.core.provider

import java.util.UUID

class AdIdGenerator {

    @Volatile
    private var adId: String? = null

    @Synchronized
    fun regenerate() {
        adId = UUID.randomUUID().toString()
    }

    @Synchronized
    fun getAdId(): String {
        return adId ?: throw Exception("Ad id is not generated")
    }

}
