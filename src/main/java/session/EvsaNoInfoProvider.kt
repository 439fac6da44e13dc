/*
 * Builds a new SessionState from the manager's current session info on each read, and passes null
 * when there is no session info.
 */
package session

import sessionmodel.SessionState
import app.evsano.EvsaNoManager

class EvsaNoInfoProvider(
    private val sessionManager: EvsaNoManager
) : SessionInfoProvider {

    override
    val sessionState: SessionState
        get() {
            val sessionInfo = sessionManager.getSessionInfo()
            return SessionState(
                sessionInfo?.isPowerGuide
            )
        }

}
