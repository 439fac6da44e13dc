package com.lanvonex.mobile.views

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * Shows every PIN digit as a dot from the moment it is typed, without the brief plain-text
 * preview a password field gives.
 */
class PinTransformationMethod : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View?): CharSequence =
        DOT.toString().repeat(source.length)

    private companion object {
        const val DOT = '\u2022'
    }
}
