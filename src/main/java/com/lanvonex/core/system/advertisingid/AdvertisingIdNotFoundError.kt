/*
 * Unchecked exception carrying a message, for a missing advertising identifier.
 */
package com.lanvonex.core.system.advertisingid

class AdvertisingIdNotFoundError(message: String) : RuntimeException(message)
