package com.lanvonex.android.iab.crossgrading

/**
 * Why a subscription switch stopped: a billing response code, or one of the service's own codes.
 */
class CrossGradingException(val errorCode: Int, message: String? = null) : Exception(message)
