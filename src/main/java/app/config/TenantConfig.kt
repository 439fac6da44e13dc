/*
 * Layers a tenant's JSON settings over FeatureConfig defaults. The settings are parsed once with
 * Gson when the object is built, and only if the storage reports a config; otherwise every lookup
 * walks a null tree. Overridden members take the tenant's value when every link of the safe-call
 * chain is present, and fall back to the superclass otherwise. Tenant-only accessors fall back to
 * false, empty strings, null or, for a few login switches, true. Tracking context and session
 * values are wrapped in small private subclasses that expose the string through value.
 */
package app.config

import com.google.gson.Gson
import app.platform.SsoProvider
import com.lanvonex.core.model.ShopType
import com.lanvonex.core.tracking.TrackingContext
import com.lanvonex.core.tracking.TrackingSession
import config.ConfigStorage
import tenant.TenantSettings

open class TenantConfig(
    appPrefs: AppPreferences,
    tenantsPrefs: ConfigStorage
) : FeatureConfig(appPrefs) {

    /**
     * Read once at construction, so later changes to tenantsPrefs do not reach this instance.
     */
    private val tenantConfig: TenantSettings? = if (tenantsPrefs.hasConfig()) {
        Gson().fromJson(tenantsPrefs.getConfig(), TenantSettings::class.java)
    } else null

    /**
     * The tenant value wins only when features, enabledByDefault and its value are all non-null;
     * any missing link defers to FeatureConfig.
     */
    override fun isEnabledByDefault(): Boolean =
        tenantConfig?.features()?.enabledByDefault()?.value()
            ?: super.isEnabledByDefault()

    override fun isOfflineAllowed(): Boolean =
        tenantConfig?.features()?.offlineAllowed()?.value()
            ?: super.isOfflineAllowed()

    /**
     * Reads the same tcf flag as isTcfEnabled. Without a config, this defers to the superclass,
     * while isTcfEnabled returns false.
     */
    override fun isAdsEnabled(): Boolean =
        tenantConfig?.sections()?.tcf()?.value()
            ?: super.isAdsEnabled()

    override fun isAutoPlayEnabled(): Boolean =
        tenantConfig?.sections()?.feature()?.flag()?.value()
            ?: super.isAutoPlayEnabled()

    val helpUrl: String
        get() = tenantConfig?.features()?.help()?.url() ?: ""

    /**
     * Blank values count as absent, so getSupportInfo falls through from an email of spaces to the
     * phone.
     */
    val supportEmail: String?
        get() = tenantConfig?.contact()?.email()?.takeIf { it.isNotBlank() }

    val supportPhone: String?
        get() = tenantConfig?.contact()?.phone()?.takeIf { it.isNotBlank() }

    /**
     * The name is returned only when contactInfo's own value is true. For example, value false
     * with name "Help Desk" yields null.
     */
    val contactName: String?
        get() = tenantConfig?.features()?.contactInfo()?.takeIf { it.value() == true }?.name()?.value()?.takeIf { it.isNotBlank() }

    val termsVersion: String?
        get() = tenantConfig?.links()?.termsVersion()?.takeIf { it.isNotBlank() }

    val termsId: String?
        get() = tenantConfig?.links()?.termsId()?.takeIf { it.isNotBlank() }

    val shopType: ShopType
        get() {
            // Matching is exact and case-sensitive. For example, "ZRS" or a missing shop entry
            // both map to NO_SHOP.
            return when (tenantConfig?.sections()?.shop()?.info()?.value()) {
                "zrs" -> ShopType.ZRS
                "operator" -> ShopType.OPERATOR
                else -> ShopType.NO_SHOP
            }
        }

    /**
     * Address of the tenant's shop, null when the tenant names none.
     */
    val shopUrl: String?
        get() = tenantConfig?.sections()?.shop()?.url()?.value()

    val helpLabel: String
        get() = tenantConfig?.features()?.help()?.label() ?: ""

    /**
     * Both region locking and parental control are off when the tenant sets nothing.
     */
    val isRegionLocked: Boolean
        get() = tenantConfig?.sections()?.regionLocked()?.value() ?: false

    val isParentalControlOn: Boolean
        get() = tenantConfig?.sections()?.parentalControl()?.value() ?: false

    /**
     * The app id names the app's ZAPI host and the cookies kept per app; empty without a config.
     */
    fun getAppId(): String = tenantConfig?.app()?.id() ?: ""

    /**
     * The app ids whose app-specific ZAPI cookies are carried over to the general ZAPI host: the
     * tenant's own app; none without a config.
     */
    fun getCookieUrls(): List<String> = listOfNotNull(tenantConfig?.app()?.id())

    /**
     * Unlike getFallbackName, label stays null rather than becoming empty.
     */
    val label: String?
        get() = tenantConfig?.app()?.label()

    fun getFallbackName(): String = tenantConfig?.app()?.name() ?: ""

    /**
     * The tenant's numeric app variant, as the trackers report it.
     */
    val variantId: String
        get() = tenantConfig?.app()?.variantId() ?: ""

    /**
     * Tests only that a whiteLabel entry exists, while isWhiteLabel reads its value. An entry with
     * a null value gives true here but false there.
     */
    fun hasWhiteLabel(): Boolean = tenantConfig?.app()?.whiteLabel() != null

    val isWhiteLabel: Boolean
        get() = tenantConfig?.app()?.whiteLabel()?.value() ?: false

    /**
     * Both tracker defaults are off without tenant settings.
     */
    val isPaTrackerEnabledByDefault: Boolean
        get() = tenantConfig?.app()?.paTracker()?.value() ?: false

    val isAdTrackerEnabledByDefault: Boolean
        get() = tenantConfig?.app()?.adTracker()?.value() ?: false

    fun isDeviceIdentifierEnabled(): Boolean = tenantConfig?.app()?.deviceIdentifier()?.value() ?: false

    fun isTcfEnabled(): Boolean = tenantConfig?.sections()?.tcf()?.value() ?: false

    val isTrackingEnabled: Boolean
        get() = tenantConfig?.sections()?.tracking()?.value() ?: false

    /**
     * Third-party SDK switches for Braze, Crashlytics and Sentry are off unless the tenant turns
     * them on.
     */
    fun isBrazeEnabled(): Boolean = tenantConfig?.app()?.braze()?.value() ?: false

    fun isCrashlyticsEnabled(): Boolean = tenantConfig?.app()?.crashlytics()?.value() ?: false

    fun isSentryEnabled(): Boolean = tenantConfig?.app()?.sentry()?.value() ?: false

    fun getAnalyticsKey(): String? = tenantConfig?.app()?.analyticsKey()

    /**
     * isAnalyticsEnabled and isAdjustEnabled test these only for null, so any non-null key or
     * token, blank included, counts as enabled.
     */
    fun getAdjustToken(): String? = tenantConfig?.app()?.adjustToken()

    /**
     * Google Analytics and Adjust report only with the tenant's key or token.
     */
    val isAnalyticsEnabled: Boolean
        get() = getAnalyticsKey() != null

    fun isAdjustEnabled(): Boolean = getAdjustToken() != null

    fun isInAppMessagingEnabled(): Boolean = tenantConfig?.features()?.inAppMessaging()?.value() ?: false

    fun isAccountManagementEnabled(): Boolean = tenantConfig?.features()?.accountManagement()?.value() ?: false

    fun isLogoEnabled(): Boolean = tenantConfig?.features()?.brandLogo()?.value() ?: false

    fun isCastEnabled(): Boolean = tenantConfig?.features()?.cast()?.value() ?: false

    fun getPlayerGestureConfig(): String? = tenantConfig?.features()?.playerGestures()?.value()

    /**
     * Nested under the cast feature, so a tenant without cast settings gets false here and for
     * isJalnenixStaging.
     */
    fun isJalnenixEnabled(): Boolean = tenantConfig?.features()?.cast()?.jalnenix()?.value() ?: false

    fun castReceiverId(): String? = tenantConfig?.features()?.cast()?.receiverId()

    fun isJalnenixStaging(): Boolean = tenantConfig?.features()?.cast()?.staging()?.value() ?: false

    fun imprintUrl(): String? = tenantConfig?.links()?.imprintUrl()

    /**
     * Unlike most switches, account login and the login form default to true when unconfigured, so
     * with no tenant settings both report enabled.
     */
    fun isAccountLoginEnabled(): Boolean = tenantConfig?.features()?.login()?.account()?.value() ?: true

    fun isLoginFormEnabled(): Boolean = tenantConfig?.features()?.login()?.form()?.value() ?: true

    fun isSsoSectionForced(): Boolean = tenantConfig?.features()?.login()?.ssoSectionForced()?.value() ?: false

    fun isForgotPasswordDisabled(): Boolean = tenantConfig?.features()?.login()?.forgotPasswordDisabled()?.value() ?: false

    fun isIdentifierLoginEnabled(): Boolean = tenantConfig?.features()?.login()?.identifier()?.value() ?: false

    fun isHelpTextEnabled(): Boolean = tenantConfig?.features()?.login()?.helpText()?.value() ?: false

    /**
     * These read the helpText node's texts whatever its flag is; isHelpTextEnabled reports that
     * flag separately.
     */
    fun getHelpText(): String? = tenantConfig?.features()?.login()?.helpText()?.text()

    fun getDefaultHelpText(): String? = tenantConfig?.features()?.login()?.helpText()?.defaultText()

    /**
     * The login form offers the two-factor prompt instead of the sign-up prompt.
     */
    fun isTwoFactorLoginEnabled(): Boolean = tenantConfig?.features()?.login()?.twoFactor()?.value() ?: false

    /**
     * The login screen's sign-up link opens the sign-up page.
     */
    fun isClearFormOnResume(): Boolean = tenantConfig?.features()?.login()?.signUp()?.value() ?: false

    /**
     * Help on the login screen opens the app's own forgot-password page rather than the help URL.
     */
    fun isHelpSupported(): Boolean = tenantConfig?.features()?.login()?.helpInApp()?.value() ?: true

    /**
     * The login screen's back/up steps back through its pages.
     */
    fun isBackAllowed(): Boolean = tenantConfig?.features()?.login()?.backAllowed()?.value() ?: false

    /**
     * The single sign-on providers the tenant offers, named by their ids; unknown names are skipped.
     */
    override fun getSsoProviders(): List<SsoProvider> =
        tenantConfig?.features()?.login()?.ssoProviders()?.mapNotNull { id -> SsoProvider.values().find { it.id == id } }
            ?: super.getSsoProviders()

    /**
     * How users reach support, named in login errors: the support email, else the phone; empty
     * without either.
     */
    fun getSupportInfo(): String = supportEmail ?: supportPhone ?: ""

    /**
     * True for the ZRS and OPERATOR shop types.
     */
    fun hasShop(): Boolean {
        return shopType != ShopType.NO_SHOP
    }

    fun hasTrackingDetails(): Boolean {
        // Elvis binds tighter than &&, so a missing flag becomes false before the conjunction. All
        // three parts must hold: the flag must be true, and both the terms URL and the privacy URL
        // must be non-empty. A true flag with an empty privacy URL gives false.
        return tenantConfig?.sections()?.trackingDetailsEnabled()?.value() ?: false &&
                tenantConfig?.links()?.termsUrl().isNullOrEmpty().not() &&
                tenantConfig?.links()?.privacyPolicyUrl().isNullOrEmpty().not()
    }

    override fun isLive(): Boolean =
        tenantConfig?.features()?.live()?.value()
            ?: super.isLive()

    override fun isPlaybackBlocked(): Boolean =
        tenantConfig?.tracking()?.playbackBlocked()?.value()
            ?: super.isPlaybackBlocked()

    /**
     * Returns null unless tracking is switched on and its identifier is non-blank. There is no
     * superclass fallback.
     */
    override fun getIdentifier(): String? =
        tenantConfig?.sections()?.tracking()?.takeIf { it.value() == true }?.details()?.identifier()?.value()?.takeIf { it.isNotBlank() }

    /**
     * Wraps the identifier only when contextInfo's flag is true; otherwise null, again without a
     * superclass fallback.
     */
    override fun getTrackingContext(): TrackingContext? =
        tenantConfig?.tracking()?.contextInfo()?.takeIf { it.value() == true }?.identifier()?.let { TrackingIdentifier(it) }

    /**
     * Only a null list falls through, so an empty tenant list still replaces the default.
     */
    override fun getCountryCodesToDisplayReplayIndicator(): List<String> =
        tenantConfig?.sections()?.countries()?.list()?.value()
            ?: super.getCountryCodesToDisplayReplayIndicator()

    /**
     * Mirrors getTrackingContext: the URL is wrapped only when urlInfo's flag is true.
     */
    override fun getTrackingSession(): TrackingSession? =
        tenantConfig?.tracking()?.urlInfo()?.takeIf { it.value() == true }?.url()?.let { TrackingUrl(it) }

    /**
     * Link lookups fall back to the superclass only when the tenant's link is null; an empty
     * string is used as given.
     */
    override fun getPasswordResetUrl(): String =
        tenantConfig?.links()?.passwordResetUrl() ?: super.getPasswordResetUrl()

    override fun getPrivacyPolicyUrl(): String =
        tenantConfig?.links()?.privacyPolicyUrl() ?: super.getPrivacyPolicyUrl()

    /**
     * The domain is taken only while the tcf flag is true, the same node isAdsEnabled reads. With
     * tcf off, the superclass decides.
     */
    override fun getTcfDomainId(): String =
        tenantConfig?.sections()?.tcf()?.takeIf { it.value() == true }?.domain()?.value()
            ?: super.getTcfDomainId()

    override fun getTermsAndConditionsUrl(): String =
        tenantConfig?.links()?.termsUrl() ?: super.getTermsAndConditionsUrl()

    override fun isSkippable(): Boolean =
        tenantConfig?.features()?.skippable()?.value() ?: super.isSkippable()

    override fun isDownloadable(): Boolean =
        tenantConfig?.features()?.downloadable()?.value() ?: super.isDownloadable()

    override fun isRestricted(): Boolean =
        tenantConfig?.sections()?.recording()?.value() ?: super.isRestricted()

    /**
     * Recording details count only when the recording flag, which isRestricted reads, is true.
     * Otherwise the superclass decides.
     */
    override fun isSticky(): Boolean =
        tenantConfig?.sections()?.recording()?.takeIf { it.value() == true }?.details()?.value()
            ?: super.isSticky()

    override fun isHidden(): Boolean =
        tenantConfig?.features()?.hidden()?.value() ?: super.isHidden()

    override fun isFavoriteable(): Boolean =
        tenantConfig?.features()?.favoriteable()?.value() ?: super.isFavoriteable()

    override fun isSelectable(): Boolean =
        tenantConfig?.sections()?.selectable()?.value() ?: super.isSelectable()

    /**
     * Adapts a plain identifier string to TrackingContext by returning it from value.
     */
    private class TrackingIdentifier(
        private val identifier: String
    ) : TrackingContext() {

        override val value: String
            get() = identifier
    }

    /**
     * Adapts a plain URL string to TrackingSession by returning it from value.
     */
    private class TrackingUrl(
        private val url: String
    ) : TrackingSession() {

        override val value: String
            get() = url
    }
}
