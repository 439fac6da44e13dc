/*
 * Logs a user in by refreshing the session for a token, optionally after loading the current
 * session, and re-runs the whole login when the error maps to code 3. The three function classes
 * are RxJava callbacks: LogoutRetryHandler inspects the error, its LoginRetryAction restarts
 * login2 once a session arrives from observeSessionFromAuth, and LoginSingleResolver chains the
 * login after loadSession.
 */
package com.lanvonex.core.component.login

import io.reactivex.SingleSource as c0
import io.reactivex.Single
import com.lanvonex.core.service.retrofit.SessionRepository
import com.lanvonex.zsessionmanager.model.EvsaNoInfo
import zapi.ZapiExceptionFactory

class ZapiLoginManager(
    private val zapiClient: SessionRepository,
    private val zapiExceptionFactory: ZapiExceptionFactory,
) {

    /**
     * Returns the refresh single with error recovery attached; when doLogoutFirst is true, flatMap
     * subscribes to it only after loadSession emits.
     */
    fun login2(token: String, doLogoutFirst: Boolean): Single<EvsaNoInfo> {
        val sessionSingle = zapiClient.refreshSessionForUser(token)
        val loginRetryHandler = LogoutRetryHandler(token, doLogoutFirst)

        val evsaNoInfoSingle = sessionSingle.onErrorResumeNext(loginRetryHandler)
        if (doLogoutFirst) {
            return zapiClient.loadSession().flatMap(LoginSingleResolver(evsaNoInfoSingle))
        }
        return evsaNoInfoSingle
    }

    private class LoginSingleResolver(
        private val loginSingle: Single<EvsaNoInfo>,
    ) : (EvsaNoInfo) -> c0<out EvsaNoInfo> {

        /**
         * The loaded session is ignored and only triggers the subscription to loginSingle.
         */
        override fun invoke(session: EvsaNoInfo): c0<out EvsaNoInfo> {
            return loginSingle
        }
    }

    /**
     * An inner class, so it can reach the owning manager's zapiExceptionFactory and zapiClient.
     */
    private inner class LogoutRetryHandler(
        private val token: String,
        private val doLogoutFirst: Boolean,
    ) : (Throwable) -> c0<out EvsaNoInfo> {

        override fun invoke(throwable: Throwable): c0<out EvsaNoInfo> {
            if (zapiExceptionFactory.create(throwable).errorCode == 3) {
                // error code 3: retry the login, any other error is rethrown
                return zapiClient.observeSessionFromAuth()
                    .flatMap(LoginRetryAction(token, doLogoutFirst))
            } else {
                throw throwable
            }
        }

        inner class LoginRetryAction(
            private val token: String,
            private val doLogoutFirst: Boolean,
        ) : (EvsaNoInfo) -> c0<out EvsaNoInfo> {

            override fun invoke(session: EvsaNoInfo): c0<out EvsaNoInfo> {
                // Passes the same token and flag back to login2, so a retry repeats the whole
                // flow, including loadSession and this error handler.
                return login2(token, doLogoutFirst)
            }
        }
    }
}
