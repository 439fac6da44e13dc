/*
 * Loads external content for an id by first reading one session status to get the pgHash that the
 * endpoint needs. A missing hash or inactive session fails the Single, while fetch failures become
 * an absent Optional.
 */
package com.lanvonex.core.component.external

import io.reactivex.Single

import com.google.common.base.Optional
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus

import app.evsano.EvsaNoManager

/**
 * Gateway to the external content endpoints to fetch information about external apps
 */
class ExternalContentRepository(
    private val evsaNoManager: EvsaNoManager,
    private val externalContentNetworkDataSource: ExternalContentApi
) {
    fun getExternalContent(id: String): Single<Optional<ExternalContent>> {
        // firstOrError takes only the current status, so the Single completes instead of following
        // later session changes.
        return evsaNoManager.getSessionStatus().firstOrError().flatMap {
            val pgHash = extractPgHash(it)
            if (pgHash.isBlank()) {
                Single.error(IllegalStateException("PowerGuide Hash is empty"))
            } else {
                externalContentNetworkDataSource.fetchExternalContent(pgHash, id)
                    .map { Optional.of(it) }
                    .onErrorReturn { Optional.absent<ExternalContent>() }
            }
        }
    }

    /**
     * Any non-active session or null hash yields an empty string, which getExternalContent
     * rejects.
     */
    private fun extractPgHash(sessionStatus: SessionStatus): String =
        if (sessionStatus is SessionStatus.Active) sessionStatus.sessionInfo.pgHash.orEmpty() else ""
}
