/*
 * Provider id and token for SSO login, plus a remember-me string.
 */
package com.lanvonex.zsessionmanager.internal.usecase

internal class SsoLoginParams(
    val ssoProviderId: String,
    val token: String,
    val rememberMe: String,
)
