package com.lanvonex.core.component.language

/**
 * The name of a language in the app's own language.
 */
class GetLanguageNameUseCase(
    private val repository: FirebaseAnalyticsWrapper,
    private val languageManager: LanguageManager
) {
    suspend fun execute(languageCode: LanguageCode): String? {
        val code = languageCode.value ?: return null
        return repository.getLanguageName(code, languageManager.getLanguage())
    }
}
