package com.lanvonex.core.component.language

/**
 * The language names, loaded once and kept; a failed load is tried again on the next request.
 */
class FirebaseAnalyticsWrapper(private val dataSource: LanguageDataSource) {

    private var names: Map<String, Map<String, String>>? = null

    /**
     * The name of the language [code] in the language [inLanguage], null when unknown or when the
     * names could not be loaded.
     */
    suspend fun getLanguageName(code: String, inLanguage: String): String? {
        val loaded = names ?: runCatching { dataSource.getLanguageNames() }.getOrNull()?.also { names = it }
        return loaded?.get(code)?.get(inLanguage)
    }
}
