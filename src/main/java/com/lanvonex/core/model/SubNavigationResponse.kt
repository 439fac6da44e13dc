/*
 * Holds the sub navigation tabs Gson reads from the response.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

data class SubNavigationResponse(
    @SerializedName("sub_navigation_tabs")
    val subNavigationTabs: List<HubItemSubNavigationTab>
)
