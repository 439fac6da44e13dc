/*
 * Defines the error for disabled Facebook SSO, turning its fixed ErrorDetails into a
 * FacebookSsoException through toException.
 */
package com.lanvonex.ssomanager.provider.facebook

import com.lanvonex.ssomanager.provider.SsoException
import auth.credentials.ErrorDetails
import sso.SsoErrorWrapper

class FacebookDisabledError : SsoErrorWrapper(
    ErrorDetails(
        title = "Facebook SSO is disabled.",
        description = "FACEBOOK_SSO_DISABLED"
    )
) {
    override fun toException(zError: ErrorDetails): SsoException = SsoException.FacebookSsoException(zError)
}
