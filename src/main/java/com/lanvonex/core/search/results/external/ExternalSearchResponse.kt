package com.lanvonex.core.search.results.external

import com.google.gson.annotations.SerializedName as c_2

/**
 * Field maps to the JSON key "results"; each entry goes through ExternalSearchResult.Deserializer.
 */
class ExternalSearchResponse(
    @c_2("results")
    var results: List<ExternalSearchResult>
) {

    companion object
}
