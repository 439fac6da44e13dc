package com.lanvonex.core.lpvr.usage

/**
 * How full the local recording storage is: a text for the user and the used share in percent.
 */
data class LocalStorageUsage(val text: String, val usedPercentage: Float)
