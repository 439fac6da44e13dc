/*
 * Fetches a login token from the account API and wraps it in TokenResult.Success. An IOException
 * is logged and turned into the argument-free TokenResult.Error.
 */
package com.lanvonex.account_management.data.repositories

import app.account.AccountApi
import com.lanvonex.account_management.domain.repositories.TokenRepository
import com.lanvonex.account_management.viewmodel.TokenResult
import common.Logger
import java.io.IOException

class TokenRepositoryImpl(
    private val service: AccountApi
) : TokenRepository {

    /**
     * Only IOException is caught here, so any other exception from fetchLoginToken reaches the
     * caller.
     */
    override suspend fun getToken(): TokenResult {
        return try {
            val response = service.fetchLoginToken()
            TokenResult.Success(response.token)
        } catch (e: IOException) {
            Logger.error("TokenRepositoryImpl", e.message)
            TokenResult.Error
        }
    }
}
