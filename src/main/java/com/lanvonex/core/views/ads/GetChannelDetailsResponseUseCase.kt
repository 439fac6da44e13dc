/*
 * Fetches version 4 channel details for a channel id from the service, passing along the current
 * session id.
 */
package com.lanvonex.core.views.ads

import com.lanvonex.core.service.response.ChannelDetailsResponseV4
import com.lanvonex.core.service.retrofit.ZapiService2
import io.reactivex.Single
import app.evsano.EvsaNoManager

class GetChannelDetailsResponseUseCase(
    private val evsaNoManager: EvsaNoManager,
    private val zapiInterface: ZapiService2
) {
    fun fetchChannelDetails(cid: String): Single<ChannelDetailsResponseV4> {
        // Missing session info or a missing id becomes an empty string. A blank id makes the
        // Single fail with "No session" without calling the service.
        val session = evsaNoManager.getSessionInfo()?.sessionId ?: ""
        return if (session.isBlank()) {
            Single.error(Throwable("No session"))
        } else {
            zapiInterface.getChannelDetailsV4(session, cid)
        }
    }
}
