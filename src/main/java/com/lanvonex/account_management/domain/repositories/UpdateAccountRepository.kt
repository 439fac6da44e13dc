package com.lanvonex.account_management.domain.repositories

import com.lanvonex.account_management.viewmodel.UpdateAccountResult

/**
 * Binds a login token to the account's login.
 */
interface UpdateAccountRepository {
    suspend fun updateAccount(login: String, token: String): UpdateAccountResult
}
