package com.lanvonex.account_management.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvonex.account_management.domain.usecases.GetLoginTokenUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Fetches a login token for the account as soon as it is made, and turns it into the address of
 * the account-management page, which logs the user in with that token.
 */
class AccountViewModel(private val getLoginTokenUseCase: GetLoginTokenUseCase) : ViewModel() {

    private val accountState = MutableStateFlow<AccountState>(AccountState.Idle)

    val accountStateFlow: StateFlow<AccountState> = accountState

    init {
        viewModelScope.launch {
            accountState.value = when (val result = getLoginTokenUseCase.getTokenAfterUpdateAccount()) {
                is TokenResult.Success -> AccountState.ManageUrl(
                    Uri.parse(MANAGE_ACCOUNT_URL).buildUpon().appendQueryParameter("login_token", result.token).toString()
                )
                is TokenResult.Error -> AccountState.Error
            }
        }
    }

    private companion object {
        const val MANAGE_ACCOUNT_URL = "https://account.streaming.example/manage"
    }
}
