package com.lanvonex.core.component.language

import com.lanvonex.core.service.retrofit.ZapiService2

/**
 * Reads the backend's table of language names: for each language code, its name in each display
 * language, e.g. "de" -> {"de": "Deutsch", "en": "German"}.
 */
class LanguageDataSource(private val zapiService: ZapiService2) {

    suspend fun getLanguageNames(): Map<String, Map<String, String>> =
        zapiService.getLanguageNames().mapValues { (_, names) ->
            if (names.isJsonObject) {
                names.asJsonObject.entrySet().associate { it.key to it.value.asString }
            } else {
                emptyMap()
            }
        }
}
