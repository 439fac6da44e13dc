package sso

import auth.credentials.AuthResult
import auth.credentials.ErrorDetails
import com.lanvonex.ssomanager.provider.SsoException
import io.reactivex.Completable
import io.reactivex.Single
import sso.core.SsoProvider

/**
 * Stands for a provider that can't be used: sign-in and sign-out both fail with the given error,
 * as the provider's own exception.
 */
abstract class SsoErrorWrapper(private val zError: ErrorDetails) : SsoProvider {

    abstract fun toException(zError: ErrorDetails): SsoException

    override fun login(): Single<AuthResult> = Single.error(toException(zError))

    override fun logOut(): Completable = Completable.error(toException(zError))
}
