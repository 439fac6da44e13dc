package com.lanvonex.ssomanager.provider.amazon

import auth.credentials.ErrorDetails
import com.lanvonex.ssomanager.provider.SsoException
import sso.SsoErrorWrapper

/**
 * Fixed error for a disabled Amazon SSO, converted into an AmazonSsoException.
 */
class AmazonDisabledError : SsoErrorWrapper(ErrorDetails("Amazon SSO is disabled.", "AMAZON_SSO_DISABLED")) {
    override fun toException(zError: ErrorDetails): SsoException = SsoException.AmazonSsoException(zError)
}
