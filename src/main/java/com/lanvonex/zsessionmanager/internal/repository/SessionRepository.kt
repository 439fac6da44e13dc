/*
 * Passes each session call straight through to SessionApi and adds no caching, retry or threading.
 * Only hello changes the shape of its input, by spreading an AppConfig over the form fields.
 */
package com.lanvonex.zsessionmanager.internal.repository

import app.session.AppConfig
import dto.SessionDto
import io.reactivex.Single

/**
 * The session calls to ZAPI, as the use cases make them.
 */
class SessionRepository(private val api: SessionApi) {

    /**
     * The arguments match SessionApi.hello by position, so swapping two String? values still
     * compiles but sends them under the wrong field names.
     */
    fun hello(params: AppConfig): Single<SessionDto> = api.hello(
        params.appId, params.uuid, params.language, params.format, params.appVersion,
        params.deviceType, params.customToken, params.rememberMe, params.sessionSetting, params.authToken
    )

    fun getSession(): Single<SessionDto> = api.getSession()

    fun login(username: String, password: String, rememberMe: String): Single<SessionDto> =
        api.login(username, password, rememberMe)

    fun register(username: String, password: String, rememberMe: String, pzuid: String): Single<SessionDto> =
        api.register(username, password, rememberMe, pzuid)

    fun loginWithSso(ssoProviderId: String, token: String, rememberMe: String): Single<SessionDto> =
        api.loginWithSso(ssoProviderId, token, rememberMe)

    fun loginWithExternalToken(externalToken: String, rememberMe: String): Single<SessionDto> =
        api.loginWithExternalToken(externalToken, rememberMe)

    fun logout(): Single<SessionDto> = api.logout()
}
