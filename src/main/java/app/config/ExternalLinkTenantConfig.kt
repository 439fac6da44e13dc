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
}
