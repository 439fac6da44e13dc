package com.lanvonex.ssomanager.provider

import auth.credentials.ErrorDetails

/**
 * A failed sign-in or sign-out of one provider; the type names the provider, errorDetails says
 * what went wrong.
 */
sealed class SsoException(val errorDetails: ErrorDetails) : Exception(errorDetails.title, errorDetails.cause) {

    class GoogleSsoException(errorDetails: ErrorDetails) : SsoException(errorDetails)

    class FacebookSsoException(errorDetails: ErrorDetails) : SsoException(errorDetails)

    class AmazonSsoException(errorDetails: ErrorDetails) : SsoException(errorDetails)
}
