package com.lanvonex.core.model

/**
 * Answer of POST zapi/vod/order. Only its arrival is used: no part of it is read.
 */
class VodOrderResponse
