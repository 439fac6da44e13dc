/*
 * Wraps the session's public id into UserInfo, using an empty string when there is no session or
 * no id.
 */
package app.info

import app.evsano.EvsaNoManager
import event.EventContext

class UserInfoProvider(private val evsaNoManager: EvsaNoManager) {
    fun getSessionInfo(): EventContext.UserInfo {
        val publicId = evsaNoManager.getSessionInfo()?.publicId ?: ""
        return EventContext.UserInfo(publicId)
    }
}
