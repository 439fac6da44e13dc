package com.lanvonex.core.model

/**
 * Answer of GET zapi/vod/subscriptions. No code in the tree reads its content.
 */
class VodSubscriptionResponse
