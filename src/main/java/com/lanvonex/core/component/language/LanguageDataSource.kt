package com.lanvonex.core.component.language

import com.lanvonex.core.service.retrofit.ZapiService2

/**
 * Loads the language names from ZAPI: for each language code, its name in each app language.
 * Entries of the answer that are not such a table (like "success") are skipped.
 */
class LanguageDataSource(private val zapiService: ZapiService2) {

    suspend fun getLanguageNames(): Map<String, Map<String, String>> =
        zapiService.getLanguageNames()
            .filterValues { it.isJsonObject }
            .mapValues { (_, names) -> names.asJsonObject.entrySet().associate { it.key to it.value.asString } }
}
