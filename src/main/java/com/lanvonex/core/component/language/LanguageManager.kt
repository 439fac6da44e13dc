package com.lanvonex.core.component.language

import app.platform.LocaleProvider

/**
 * The language the app shows its texts in, which language names are given in.
 */
class LanguageManager(private val localeProvider: LocaleProvider) {
    fun getLanguage(): String = localeProvider.currentLocale().language
}
