package app.config

import config.ConfigStorage

class ExternalLinkTenantConfig(
    appPrefs: AppPreferences,
    tenantsPrefs: ConfigStorage
) : TenantConfig(appPrefs, tenantsPrefs) {

    /**
     * Adds the value to the list from super and returns that same list, so the base list must be
     * mutable.
     */
    override fun getNavigationTargets(): List<String> {
        val actionTypes = super.getNavigationTargets()
        actionTypes.add("external_website")
        return actionTypes
    }

    /**
     * Partner-app content (the installed apps lane, external content lanes) is shown when the
     * tenant lists partner apps among its navigation targets.
     */
    val isEnabled: Boolean
        get() = getNavigationTargets().contains("external_app")

    /**
     * Partner-app content is searched when the tenant offers both partner apps and search.
     */
    val isSearchEnabled: Boolean
        get() = isEnabled && getNavigationTargets().contains("search")
}
