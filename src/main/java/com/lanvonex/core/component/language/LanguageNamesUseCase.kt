package com.lanvonex.core.component.language

/**
 * Loads the language names the track pickers show.
 */
class LanguageNamesUseCase(private val repository: LanguageNamesRepository) {
    suspend fun load() {
        repository.load()
    }
}
