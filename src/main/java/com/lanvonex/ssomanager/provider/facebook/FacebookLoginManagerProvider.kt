package com.lanvonex.ssomanager.provider.facebook

import com.facebook.login.LoginManager

/**
 * The Facebook SDK's login manager.
 */
object FacebookLoginManagerProvider {

    fun get(): LoginManager = LoginManager.getInstance()
}
