package common

import com.lanvonex.core.service.retrofit.SessionRepository

/**
 * Asks the backend for a fresh session, which also brings the session's recorder and storage
 * information up to date.
 */
class SessionRefreshUseCase(private val sessionRepository: SessionRepository) {
    fun execute() {
        sessionRepository.requestSessionDefault()
    }
}
