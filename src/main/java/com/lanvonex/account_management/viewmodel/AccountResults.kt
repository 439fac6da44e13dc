package com.lanvonex.account_management.viewmodel

import app.account.model.AccountUpdateResponse

/** A login token, or none to be had. */
sealed class TokenResult {
    class Success(val token: String) : TokenResult()
    object Error : TokenResult()
}

/** The backend's answer to an account update, or why there was none. */
sealed class UpdateAccountResult {
    class Success(val response: AccountUpdateResponse) : UpdateAccountResult()
    class Error(val message: String) : UpdateAccountResult()
}

/** What the account-management entry shows: nothing yet, a failure, or the page to open. */
sealed class AccountState {
    object Idle : AccountState()
    object Error : AccountState()
    class ManageUrl(val url: String) : AccountState()
}
