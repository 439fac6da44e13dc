/*
 * Declares the Retrofit endpoints for the ZAPI session: a hello call that opens a session from the
 * app's settings, a plain read of the current session, three ways to log in, a registration and a
 * logout. All seven return a Single of SessionDto.
 */
package com.lanvonex.zsessionmanager.internal.repository

import dto.SessionDto
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The ZAPI session calls: every one answers the session as it stands afterwards.
 */
interface SessionApi {

    /**
     * Retrofit leaves a form field out of the body when its value is null, so only format,
     * app_version and remember_me are sure to be sent here.
     */
    @FormUrlEncoded
    @POST("zapi/v3/session/hello")
    fun hello(
        @Field("app_id") appId: String?,
        @Field("uuid") uuid: String?,
        @Field("lang") language: String?,
        @Field("format") format: String,
        @Field("app_version") appVersion: String,
        @Field("device_type") deviceType: String?,
        @Field("custom_token") customToken: String?,
        @Field("remember_me") rememberMe: String,
        @Field("session_setting") sessionSetting: String?,
        @Field("login_token") authToken: String?,
    ): Single<SessionDto>

    @GET("zapi/v3/session")
    fun getSession(): Single<SessionDto>

    /**
     * remember_me goes as a string, not a boolean, in this call and in the other login and
     * register calls.
     */
    @FormUrlEncoded
    @POST("zapi/v3/account/login")
    fun login(
        @Field("login") login: String,
        @Field("password") password: String,
        @Field("remember_me") rememberMe: String,
    ): Single<SessionDto>

    /**
     * Sends the same fields as login, plus the pzuid.
     */
    @FormUrlEncoded
    @POST("zapi/v3/account/pzuid/register")
    fun register(
        @Field("login") login: String,
        @Field("password") password: String,
        @Field("remember_me") rememberMe: String,
        @Field("pzuid") pzuid: String,
    ): Single<SessionDto>

    @FormUrlEncoded
    @POST("zapi/v3/account/sso/login")
    fun loginWithSso(
        @Field("provider") ssoProviderId: String,
        @Field("token") token: String,
        @Field("remember_me") rememberMe: String,
    ): Single<SessionDto>

    @FormUrlEncoded
    @POST("zapi/v3/account/external_token/login")
    fun loginWithExternalToken(
        @Field("token") externalToken: String,
        @Field("remember_me") rememberMe: String,
    ): Single<SessionDto>

    @POST("zapi/v3/account/logout")
    fun logout(): Single<SessionDto>
}
