package com.lanvonex.account_management.domain.repositories

import com.lanvonex.account_management.viewmodel.TokenResult

/**
 * Hands out a fresh login token of the logged-in account.
 */
interface TokenRepository {
    suspend fun getToken(): TokenResult
}
