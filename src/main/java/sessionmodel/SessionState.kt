package sessionmodel

/**
 * State of the current session as the session info provider exposes it; the flag is null while
 * there is no session.
 */
data class SessionState(
    val isPowerGuide: Boolean?
)
