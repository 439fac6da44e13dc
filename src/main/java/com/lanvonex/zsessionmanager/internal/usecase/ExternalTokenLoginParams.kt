/*
 * Inputs for external-token login; rememberMe is a String, passed on unparsed.
 */
package com.lanvonex.zsessionmanager.internal.usecase

internal class ExternalTokenLoginParams(
    val externalToken: String,
    val rememberMe: String,
)
