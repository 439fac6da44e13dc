/*
 * sessionRenewed is forwarded to the mapper as the renewal flag.
 */
package com.lanvonex.zsessionmanager.internal.usecase

import app.session.AppConfig

internal class HelloSessionParams(
    val helloParams: AppConfig,
    val sessionRenewed: Boolean,
)
