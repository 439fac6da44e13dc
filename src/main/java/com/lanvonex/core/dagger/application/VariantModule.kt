/*
 * Builds the tenant config from AppPreferences and ConfigStorage, and when its label is not null,
 * copies that label into ConfigValues before returning; a null label leaves ConfigValues
 * untouched.
 */
package com.lanvonex.core.dagger.application

import androidx.compose.runtime.internal.StabilityInferred
import app.config.AppPreferences
import app.config.ExternalLinkTenantConfig
import config.ConfigStorage
import config2.ConfigValues

@StabilityInferred(parameters = 0)
class VariantModule {

    fun provideVariant(appPrefs: AppPreferences, tenantsPrefs: ConfigStorage, devSettingsHelper: ConfigValues): ExternalLinkTenantConfig {
        val variant = ExternalLinkTenantConfig(appPrefs, tenantsPrefs)
        variant.label?.let { devSettingsHelper.setLabel(it) }
        return variant
    }
}
