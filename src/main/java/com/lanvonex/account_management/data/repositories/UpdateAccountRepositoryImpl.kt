/*
 * Sends a login and token to the account API's updateAccount call and wraps the raw response in
 * UpdateAccountResult.Success. An IOException is logged and becomes an Error carrying the
 * exception message.
 */
package com.lanvonex.account_management.data.repositories

import app.account.AccountApi
import com.lanvonex.account_management.domain.repositories.UpdateAccountRepository
import com.lanvonex.account_management.viewmodel.UpdateAccountResult
import common.Logger
import java.io.IOException

class UpdateAccountRepositoryImpl(
    private val service: AccountApi
): UpdateAccountRepository {

    override suspend fun updateAccount(login: String, token: String): UpdateAccountResult {
        return try {
            val response = service.updateAccount(login, token)
            // The response is passed on unchecked, so callers decide whether the update actually
            // took effect.
            UpdateAccountResult.Success(response)
        } catch (e: IOException) {
            Logger.error("UpdateAccountRepositoryImpl", e.message)
            // On a nullable message, toString yields the text "null" when none is set, so Error
            // always gets a non-null String.
            UpdateAccountResult.Error(e.message.toString())
        }
    }
}
