/*
 * Contract for reading the current session state as a property.
 */
package session

import sessionmodel.SessionState

interface SessionInfoProvider {
    val sessionState: SessionState
}
