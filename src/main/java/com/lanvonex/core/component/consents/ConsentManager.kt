package com.lanvonex.core.component.consents

import io.reactivex.Single
import com.lanvonex.core.model.ConsentInfo
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.network_util.response.ZapiSuccessResponse
import app.evsano.EvsaNoManager

public class ConsentManager(
    private val zapiInterface: ZapiService2,
    private val evsaNoManager: EvsaNoManager
) {
    /**
     * Consent list cached in memory after it has been fetched.
     */
    private var consentList: List<ConsentInfo>? = null

    /**
     * Remove a consent from the EvsaNoInfo
     *
     * @param consent The name of the consent
     */
    private fun removeConsentFromSession(consent: String) {
        // Without session info there is nothing to update, so this returns silently.
        val sessionInfo = evsaNoManager.getSessionInfo() ?: return
        // Works on a copy so the session's list is replaced, not mutated; a null consents list
        // stays null.
        val newConsents = sessionInfo.consents?.toMutableList()
        newConsents?.remove(consent)
        val newSessionInfo = sessionInfo.copy(consents = newConsents)
        evsaNoManager.saveSessionInfo(newSessionInfo)
    }

    /**
     * Clear cached consents
     */
    public fun clearCachedConsents() {
        consentList = null
    }

    /**
     * Get a list of consents.
     * A fetched list is always cached.
     *
     * @param cache Whether to return the cached list if one is present.
     * default is `true`
     */
    public fun getConsentList2(
        cache: Boolean = true
    ): Single<List<ConsentInfo>> {
        // A null consents list skips both cache and request; a non-null empty list still fetches.
        if (evsaNoManager.getSessionInfo()?.consents == null) {
            // No consents needed
            return Single.just(emptyList<ConsentInfo>())
        }

        val cachedList = consentList
        if (cachedList != null && cache) {
            return Single.just(cachedList)
        }

        return zapiInterface.getConsents()
            .map { zConsentsResponse ->
                val result = zConsentsResponse.consentInfoList
                // A null list from the server keeps the previous cache, while the caller still
                // gets an empty list.
                if (result != null) {
                    consentList = result
                }
                result ?: emptyList()
            }
    }

    /**
     * Update a consent.
     * Once the request succeeds, the consent is removed from the session info.
     *
     * @param consent The name of the consent to be updated.
     * @param value The string value of the new consent
     */
    public fun updateConsent(consent: String?, value: String?): Single<Boolean> {
        return zapiInterface.updateConsent(consent, value)
            .map(ZapiSuccessResponse::isSuccess)
            .doOnSuccess {
                // A null consent name is still sent, but nothing is removed from the session.
                if (consent != null) {
                    removeConsentFromSession(consent)
                }
            }
    }
}
