/*
 * Forwards each partner id that arrives through MessageCallback to the session repository as a
 * device request, with a null second argument.
 */
package app.deeplink

import app.callbacks.MessageCallback
import com.lanvonex.core.service.retrofit.SessionRepository

class PartnerApiAdapter(
    private val zapiClientV2: SessionRepository
) : MessageCallback {
    override fun onMessage(partnerId: String) {
        zapiClientV2.submitDeviceRequest(partnerId, null)
    }
}
