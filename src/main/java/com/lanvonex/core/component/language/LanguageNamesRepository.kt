package com.lanvonex.core.component.language

/**
 * Keeps the language names loaded from the backend for the rest of the session.
 */
class LanguageNamesRepository(private val dataSource: LanguageDataSource) {

    @Volatile
    private var names: Map<String, Map<String, String>> = emptyMap()

    suspend fun load() {
        names = dataSource.getLanguageNames()
    }

    /** The name of a language shown in another language, if the loaded table has it. */
    fun getName(code: String, displayLanguage: String): String? = names[code]?.get(displayLanguage)
}
