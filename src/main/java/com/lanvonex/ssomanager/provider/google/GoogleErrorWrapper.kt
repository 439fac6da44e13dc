/*
 * Wraps Google ErrorDetails so that toException produces a GoogleSsoException carrying the same
 * details.
 */
package com.lanvonex.ssomanager.provider.google

import com.lanvonex.ssomanager.provider.SsoException
import auth.credentials.ErrorDetails
import sso.SsoErrorWrapper

class GoogleErrorWrapper(zError: ErrorDetails) : SsoErrorWrapper(zError) {
    override fun toException(zError: ErrorDetails): SsoException = SsoException.GoogleSsoException(zError)
}
