package com.lanvonex.pin.data

import com.lanvonex.network_util.exceptions.ZapiException
import di.PinPurchaseType

/**
 * A call of the [purchaseType] flow that ZAPI refused for a missing or wrong PIN; emitted so the
 * PIN entry asks for it.
 */
class PinException(val zapiException: ZapiException, val purchaseType: PinPurchaseType) : Exception(zapiException)
