package sso.core

import auth.credentials.AuthResult
import io.reactivex.Completable
import io.reactivex.Single

/**
 * One single sign-on provider: signs the user in and hands back what the provider granted, or
 * signs the user out of it.
 */
interface SsoProvider {

    fun login(): Single<AuthResult>

    fun logOut(): Completable
}
