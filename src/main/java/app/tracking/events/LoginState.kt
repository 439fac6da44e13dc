/*
 * Reports an APP_LOGIN event for a login attempt, with the method ("sso" or "username") and a
 * success flag of "1" or "0".
 */
package app.tracking.events

import analytics.AnalyticsEvent

sealed class LoginState(loginMethod: String, loginSuccess: String, loginErrorCode: String? = null) : AnalyticsEvent(
    "APP_LOGIN", TrackerRegistry.paTrackers, mutableMapOf(
        "login_method" to loginMethod,
        "login_success" to loginSuccess
    ).apply {
        /**
         * Only the failure subclasses pass an error code, so login_error_code appears on failures
         * alone, while the success cases are singletons with fixed fields.
         */
        if (loginErrorCode != null) {
            put("login_error_code", loginErrorCode)
        }
    }
) {
    class  SsoFailureLogin(loginErrorCode: String) : LoginState("sso", "0", loginErrorCode)
    object SsoSuccessLogin: LoginState("sso", "1")

    class UsernameFailureLogin(loginErrorCode: String) : LoginState("username", "0", loginErrorCode)
    object UsernameSuccessLogin: LoginState("username", "1")
}
