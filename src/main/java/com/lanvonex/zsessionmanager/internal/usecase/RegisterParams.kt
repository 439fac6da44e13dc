/*
 * pzuId is passed to the repository after rememberMe, not in field order.
 */
package com.lanvonex.zsessionmanager.internal.usecase

class RegisterParams(
    val username: String,
    val password: String,
    val pzuId: String,
    val rememberMe: String,
)
