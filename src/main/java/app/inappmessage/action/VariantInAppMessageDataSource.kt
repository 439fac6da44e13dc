/*
 * Supplies the tenant config's navigation targets as the list of supported action types.
 */
package app.inappmessage.action

import app.config.ExternalLinkTenantConfig
import com.lanvonex.in_app_messaging.data.ActionTypeProvider

class VariantInAppMessageDataSource(private val variant: ExternalLinkTenantConfig) :
    ActionTypeProvider {

    override fun getActionTypes(): List<String> = variant.navigationTargets
}
