/*
 * Lists the screen operations the login presenter calls to show forms, fields, messages and
 * prompts, toggle login, start activities and scroll.
 */
package com.lanvonex.mobile.components.login

import android.content.Intent

interface LoginView {
    fun showLoginForm()
    fun showPasswordField()
    fun showEmailField()
    fun showMessage(message: String)
    fun setLoginEnabled(enabled: Boolean)
    fun showProgress()
    fun showForgotPasswordForm()
    fun hideForgotPassword()
    fun clearPassword()
    fun showHelp()
    /**
     * The presenter wraps this call in a catch for ActivityNotFoundException.
     */
    fun startActivity(intent: Intent)
    fun hideErrors()
    fun showLoginHint()
    fun showResetPasswordSent()
    fun showPasswordResetDone()
    fun hideKeyboard()
    fun showTwoFactorPrompt()
    fun showSignupPrompt()
    fun hideSocialLogin()
    fun scrollDown()
    fun showLoginButton()
}
