package com.lanvonex.core.component.language

import java.util.Locale

/**
 * The name of a language in the app's language: from the backend's table when it has one, else
 * the platform's name for the code; null when neither knows the code.
 */
class GetLanguageNameUseCase(
    private val repository: LanguageNamesRepository,
    private val languageManager: LanguageManager,
) {
    suspend fun execute(languageCode: LanguageCode): String? {
        val code = languageCode.code ?: return null
        return repository.getName(code, languageManager.languageCode)
            ?: Locale(code).getDisplayLanguage(languageManager.locale).takeIf { it.isNotEmpty() && it != code }
    }
}
