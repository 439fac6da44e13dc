/*
 * Describes a component assembled through its Builder from a Context and an SsoConfig, whose
 * inject method then takes an SsoUser.
 */
package sso.providers

import android.content.Context
import com.lanvonex.ssomanager.SsoConfig
import com.lanvonex.ssomanager.SsoUser

interface SsoComponent {
    interface Builder {

        fun setContext(context: Context): Builder

        fun setConfig(config: SsoConfig): Builder

        fun build(): SsoComponent
    }

    fun inject(user: SsoUser)
}
