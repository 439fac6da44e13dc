package com.lanvonex.ssomanager

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * What the providers are built from. activity is the screen the sign-in flows start from; the
 * login screen hands itself over, and a provider clears it when that screen is destroyed.
 */
class SsoConfig(
    val context: Context,
    val googleConfig: GoogleConfig,
    val facebookEnabled: Boolean,
    val amazonEnabled: Boolean
) {
    var activity: AppCompatActivity? = null
}
