package com.lanvonex.core.model

/**
 * Answer of POST zapi/vod/order. No code in the tree reads its content.
 */
class VodOrderResponse
