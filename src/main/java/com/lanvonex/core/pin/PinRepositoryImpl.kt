/*
 * Sends the PIN through PinApi and returns normally on a 2xx answer; any other answer is thrown as
 * an HttpException.
 */
package com.lanvonex.core.pin

import pin.PinApi
import retrofit2.HttpException

class PinRepositoryImpl(private val pinApi: PinApi) : PinRepository {

    override suspend fun submitPin(pin: String) {
        val response = pinApi.submitPin(pin)
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
    }
}
