package com.lanvonex.core.component.language

import app.platform.LocaleProvider
import java.util.Locale

/**
 * The language the app's texts are shown in.
 */
class LanguageManager(private val localeProvider: LocaleProvider) {
    val locale: Locale
        get() = localeProvider.getLocale()

    val languageCode: String
        get() = locale.language
}
