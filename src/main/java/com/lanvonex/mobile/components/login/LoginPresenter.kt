/*
 * Drives a LoginView: setView attaches it, detach cancels the stored scroll job and drops it, and
 * every other method touches the view only while one is attached. renderLoginState switches the
 * view between the login step and the forgot-password step, the latter split on whether a reset is
 * pending; any other step does nothing. sendSupportEmail builds a mailto intent from the tenant
 * config and logs when no activity can handle it. scrollToBottom scrolls after a short delay on a
 * coroutine.
 */
package com.lanvonex.mobile.components.login

import android.content.ActivityNotFoundException
import android.content.Intent
import app.config.ExternalLinkTenantConfig
import app.config.PlayerMessages
import app.platform.StringProvider
import common.DispatcherProvider
import common.Logger
import com.lanvonex.core.component.login.BaseLoginView
import com.lanvonex.core.provider.IntentProvider
import com.lanvonex.core.provider.UriProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginPresenter2(
    private val stringProvider: StringProvider,
    private val intentProvider: IntentProvider,
    private val uriProvider: UriProvider,
    private val variant: ExternalLinkTenantConfig
) {
    private var view: LoginView? = null
    /**
     * Runs on the default dispatcher; detach cancels only the job stored in scrollJob, not this
     * scope.
     */
    private val scope: CoroutineScope = CoroutineScope(DispatcherProvider.default)
    /**
     * Holds only the latest scroll job; another scrollToBottom call replaces it without cancelling
     * the earlier one.
     */
    private var scrollJob: Job? = null

    fun setView(loginView: LoginView) {
        this.view = loginView
    }

    fun detach() {
        scrollJob?.cancel()
        this.view = null
    }

    fun sendSupportEmail() {
        val emailIntent: Intent = intentProvider.createIntent(Intent.ACTION_SENDTO)
        emailIntent.type = "text/plain"
        // The address is the tenant's supportEmail behind the mailto scheme that ACTION_SENDTO
        // works with.
        emailIntent.data = uriProvider.parse("mailto:${variant.supportEmail}").build()
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, stringProvider.getString(PlayerMessages.support_email_subject))
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            view?.startActivity(emailIntent)
        } catch (anf: ActivityNotFoundException) {
            Logger.error("LoginPresenter", "Problem starting intent", anf)
        }
    }

    fun scrollToBottom() {
        scrollJob = scope.launch {
            // The view is read after the 600 ms wait, so a detach during the wait makes the scroll
            // a no-op.
            delay(600L)
            view?.scrollDown()
        }
    }

    fun onCancel() {
        view?.showHelp()
    }

    fun renderLoginState(type: BaseLoginView.LoginStep, resetPasswordPending: Boolean) {
        // Takes a local non-null copy; with no view attached nothing is rendered.
        val view = view ?: return
        when (type) {
            BaseLoginView.LoginStep.LOGIN -> {
                view.showMessage(stringProvider.getString(PlayerMessages.login_message))
                view.hideErrors()
                view.hideKeyboard()
                view.showLoginForm()
                view.clearPassword()
                view.setLoginEnabled(true)
                view.showLoginButton()
                // The tenant config picks the prompt: the two-factor prompt when enabled, else the
                // signup prompt.
                if (variant.isTwoFactorLoginEnabled()) {
                    view.showTwoFactorPrompt()
                } else {
                    view.showSignupPrompt()
                }
            }
            BaseLoginView.LoginStep.FORGOT_PASSWORD -> {
                view.hideSocialLogin()
                view.hideForgotPassword()
                // A pending reset disables login and shows progress and the done state; otherwise
                // login stays enabled and the email field and sent state appear.
                if (resetPasswordPending) {
                    view.showMessage(
                        stringProvider.getString(PlayerMessages.reset_password_pending_message)
                    )
                    view.showProgress()
                    view.showPasswordField()
                    view.showPasswordResetDone()
                    view.setLoginEnabled(false)
                    view.showForgotPasswordForm()
                } else {
                    view.showMessage(
                        stringProvider.getString(PlayerMessages.forgot_password_message)
                    )
                    view.showLoginHint()
                    view.hideKeyboard()
                    view.showPasswordField()
                    view.showEmailField()
                    view.setLoginEnabled(true)
                    view.showResetPasswordSent()
                }
            }
            else -> {}
        }
    }

    companion object
}
