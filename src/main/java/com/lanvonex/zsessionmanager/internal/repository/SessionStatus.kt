package com.lanvonex.zsessionmanager.internal.repository

import com.lanvonex.zsessionmanager.model.EvsaNoInfo

/**
 * What the session manager holds: no session yet (or a cleared one), an active session, or an
 * active session a user is logged in to.
 */
sealed class SessionStatus {
    object NoSession : SessionStatus()

    open class Active(val sessionInfo: EvsaNoInfo) : SessionStatus()

    class LoggedIn(sessionInfo: EvsaNoInfo) : Active(sessionInfo)
}
