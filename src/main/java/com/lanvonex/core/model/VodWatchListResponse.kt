package com.lanvonex.core.model

/**
 * Answer of the zapi/v2/vod/watch_list calls. No code in the tree reads its content.
 */
class VodWatchListResponse
