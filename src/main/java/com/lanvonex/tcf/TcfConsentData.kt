package com.lanvonex.tcf

/**
 * What the consent store needs to know: whether TCF applies to the tenant, the tenant's name shown
 * in the dialog, and the user the consent is given by ("" without a session).
 */
data class TcfConsentData(
    val isEnabled: Boolean,
    val tenantName: String,
    val zUserId: String
)
