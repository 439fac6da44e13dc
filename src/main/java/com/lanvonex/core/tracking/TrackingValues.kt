/*
 * Turns session, account, feature-flag and preference state into strings for tracking. Most
 * getters read the current session info on each call and give an empty string when there is none.
 */
package com.lanvonex.core.tracking

import app.config.AppPreferences
import featureflags.FeatureFlag
import featureflags.FeatureFlagManager
import app.evsano.EvsaNoManager

class TrackingValues(private val evsaNoManager: EvsaNoManager, private val featureFlagManager: FeatureFlagManager, private val appPrefs: AppPreferences) {

    fun getSessionToken(): String =
        evsaNoManager.getSessionInfo()?.sessionToken ?: ""
    fun getFavoriteChannelsLabel(): String {
            appPrefs.isShowOnlyFavorites()
            return "Favorite Channels"
        }
    fun getProfileId(): String? =
        evsaNoManager.getSessionInfo()?.profileId
    fun getAdsStatus(): String =
        evsaNoManager.getSessionInfo()?.let { if (it.isAdsEnabled) "ads enabled" else "ads disabled" }.orEmpty()
    fun getCountryCode(): String =
        evsaNoManager.getSessionInfo()?.countryCode ?: ""
    /**
     * Booleans are sent as the text "TRUE" or "FALSE", not as Kotlin booleans.
     */
    fun getFeatureFlagValue(): String =
        if (featureFlagManager.isEnabled(FeatureFlag.LpvrScheduling)) "TRUE" else "FALSE"
    /**
     * Zero, a negative count or no session gives an empty string; a count of 3 gives "3".
     */
    fun getSlotCount(): String {
            val slotCount = evsaNoManager.getSessionInfo()?.slotCount ?: 0
            return if (slotCount > 0) "$slotCount" else ""
        }
    /**
     * The result is empty when there is no account info or it has no public id.
     */
    fun getActiveDevice(): String {
            evsaNoManager.getAccountInfo()?.let {
                it.publicId?.let { return it }
            }
            return ""
        }
    /**
     * This always gives "TRUE" or "FALSE", even with no session info.
     */
    fun isSessionValid(): String =
        if (evsaNoManager.isLoggedIn()) "TRUE" else "FALSE"
    fun getLanguage(): String =
        evsaNoManager.getSessionInfo()?.language ?: ""
    /**
     * There are three outcomes: "TRUE", "FALSE", or empty when there is no session.
     */
    fun getPremiumStatus(): String =
        evsaNoManager.getSessionInfo()?.let { if (it.isPremium) "TRUE" else "FALSE" }.orEmpty()
    fun getRegion(): String =
        evsaNoManager.getSessionInfo()?.region ?: ""
    fun getAccountId(): String =
        evsaNoManager.getSessionInfo()?.accountId ?: ""
    fun getUserName(): String =
        evsaNoManager.getSessionInfo()?.userName ?: ""
    /**
     * This gives the name of the configured environment value, not anything read from the session.
     */
    fun getProfileType(): String =
        appPrefs.getZapiEnvironment().name
}
