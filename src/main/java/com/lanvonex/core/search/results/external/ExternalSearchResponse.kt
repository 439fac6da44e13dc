/*
 * Gson model holding the list read from the reply's results key.
 */
package com.lanvonex.core.search.results.external

import com.google.gson.annotations.SerializedName

class ExternalSearchResponse(
    @SerializedName("results")
    var results: List<ExternalSearchResult>
) {

    companion object
}
