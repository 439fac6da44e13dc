/*
 * Obtains a login token and hands it back only after the account has been updated with it. The
 * public method reads the login from EvsaNoManager, fetches a token through TokenRepository, then
 * calls updateAccount, which runs the update on the injected dispatcher. Every failure ends as the
 * same TokenResult.Error.
 */
package com.lanvonex.account_management.domain.usecases

import app.evsano.EvsaNoManager
import com.lanvonex.account_management.domain.repositories.TokenRepository
import com.lanvonex.account_management.domain.repositories.UpdateAccountRepository
import com.lanvonex.account_management.viewmodel.TokenResult
import com.lanvonex.account_management.viewmodel.UpdateAccountResult
import common.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetLoginTokenUseCase(private val tokenRepository: TokenRepository,
                           private val updateAccountRepository: UpdateAccountRepository,
                           private val evsaNoManager: EvsaNoManager,
                           private val dispatcher: CoroutineDispatcher) {

    private suspend fun updateAccount(login: String, token: String): TokenResult =
        withContext(dispatcher) {
            when (val result = updateAccountRepository.updateAccount(login, token)) {
                is UpdateAccountResult.Success -> {
                    // The call can succeed and still yield Error, because the token is returned
                    // only when isUpdated reports true.
                    if (result.response.isUpdated()) TokenResult.Success(token) else TokenResult.Error
                }

                is UpdateAccountResult.Error -> TokenResult.Error
            }
        }

    suspend fun getTokenAfterUpdateAccount(): TokenResult {
        // A null account info or a null login returns Error before any token request is made.
        val accountInfo = evsaNoManager.getAccountInfo() ?: return TokenResult.Error
        val login = accountInfo.login ?: return TokenResult.Error

        return try {
            when (val tokenResult = tokenRepository.getToken()) {
                is TokenResult.Success -> {
                    updateAccount(login, tokenResult.token)
                }

                is TokenResult.Error -> {
                    TokenResult.Error
                }
            }
        } catch (e: Exception) {
            // Exceptions the repositories let through, such as non-IO failures, are logged here
            // and reported as Error.
            Logger.error("GetLoginTokenUseCase", e.message)
            TokenResult.Error
        }
    }
}
