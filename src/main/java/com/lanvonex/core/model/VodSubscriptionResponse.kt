package com.lanvonex.core.model

/**
 * Answer of GET zapi/vod/subscriptions. Only its arrival is used: no part of it is read.
 */
class VodSubscriptionResponse
