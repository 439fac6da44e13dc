package com.lanvonex.core.model

/**
 * Answer of the zapi/v2/vod/watch_list calls. Only its arrival is used: no part of it is read.
 */
class VodWatchListResponse
