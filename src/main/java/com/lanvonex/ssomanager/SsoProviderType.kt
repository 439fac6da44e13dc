package com.lanvonex.ssomanager

/**
 * The sign-in flows SsoUser offers.
 */
enum class SsoProviderType {
    Amazon,
    Google,
    GoogleOneTap,
    Facebook
}
