package sso.core

import android.content.Intent

/**
 * An activity result that a sign-in flow waits for.
 */
data class SsoResult(val requestCode: Int, val resultCode: Int, val data: Intent?)
