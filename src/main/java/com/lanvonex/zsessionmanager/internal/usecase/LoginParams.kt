/*
 * Username, password and remember-me string, passed to the repository unchanged.
 */
package com.lanvonex.zsessionmanager.internal.usecase

class LoginParams(
    val username: String,
    val password: String,
    val rememberMe: String,
)
