package com.lanvonex.core.tracking

import app.config.AppPreferences
import featureflags.FeatureFlag
import featureflags.FeatureFlagManager
import app.evsano.EvsaNoManager

class TrackingValues(private val evsaNoManager: EvsaNoManager, private val featureFlagManager: FeatureFlagManager, private val appPrefs: AppPreferences) {

    /**
     * Missing session data yields "" rather than null, so callers can pass values on directly.
     */
    val sessionToken: String
        get() = evsaNoManager.sessionInfo?.sessionToken ?: ""
    val favoriteChannelsLabel: String
        get() {
            // The preference is read but its value is unused; the label is always the fixed text.
            appPrefs.getFavoriteChannelsPreference()
            return "Favorite Channels"
        }
    val profileId: String?
        get() = evsaNoManager.sessionInfo?.profileId
    val adsStatus: String
        get() = evsaNoManager.sessionInfo?.let { if (it.isAdsEnabled) "ads enabled" else "ads disabled" }.orEmpty()
    val countryCode: String
        get() = evsaNoManager.sessionInfo?.countryCode ?: ""
    val featureFlagValue: String
        get() = if (featureFlagManager.isEnabled(FeatureFlag.LpvrScheduling)) "TRUE" else "FALSE"
    val slotCount: String
        get() {
            val slotCount = evsaNoManager.sessionInfo?.slotCount ?: 0
            // Zero or no session gives "", so a count is only reported when positive.
            return if (slotCount > 0) "$slotCount" else ""
        }
    val activeDevice: String
        get() {
            evsaNoManager.accountInfo?.let {
                // Empty when there is no account info or it has no public id.
                it.publicId?.let { return it }
            }
            return ""
        }
    val isSessionValid: String
        get() = if (evsaNoManager.isLoggedIn()) "TRUE" else "FALSE"
    val language: String
        get() = evsaNoManager.sessionInfo?.language ?: ""
    val premiumStatus: String
        get() = evsaNoManager.sessionInfo?.let { if (it.isPremium) "TRUE" else "FALSE" }.orEmpty()
    val region: String
        get() = evsaNoManager.sessionInfo?.region ?: ""
    val accountId: String
        get() = evsaNoManager.sessionInfo?.accountId ?: ""
    val userName: String
        get() = evsaNoManager.sessionInfo?.userName ?: ""
    val profileType: String
        get() = appPrefs.getZapiEnvironment().name
}
