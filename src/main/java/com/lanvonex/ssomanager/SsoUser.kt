package com.lanvonex.ssomanager

import android.content.Context
import android.content.Intent
import androidx.core.util.Predicate
import auth.credentials.AuthResult
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import sso.core.SsoProvider
import sso.core.SsoResult
import sso.providers.DaggerSsoComponent

/**
 * The app's entry to single sign-on: signs in and out of each provider and passes the sign-in
 * activity results on to the provider waiting for them. initialize() must run before anything
 * else; SsoComponent fills the providers in.
 */
class SsoUser(private val context: Context, private val ssoManager: SsoManager) {

    /**
     * The login screen hands its activity over through config.activity.
     */
    lateinit var config: SsoConfig
        private set

    lateinit var providers: Map<SsoProviderType, SsoProvider>

    lateinit var resultPublishSubject: PublishSubject<SsoResult>

    lateinit var requestCodePredicate: Predicate<Int>

    fun initialize() {
        config = ssoManager.createConfig()
        DaggerSsoComponent.builder()
            .setContext(context)
            .setConfig(config)
            .build()
            .inject(this)
    }

    fun login(type: SsoProviderType): Single<AuthResult> = providers.getValue(type).login()

    fun logout(type: SsoProviderType): Completable = providers.getValue(type).logOut()

    /**
     * Results of other request codes are not the sign-in flows' and are dropped here.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCodePredicate.test(requestCode)) {
            resultPublishSubject.onNext(SsoResult(requestCode, resultCode, data))
        }
    }
}
