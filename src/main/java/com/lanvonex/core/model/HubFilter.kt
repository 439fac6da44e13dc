package com.lanvonex.core.model

/**
 * One choosable filter of a teaser collection: its label and the request parameter it sets.
 */
data class HubFilter(val label: String, val param: String, val value: String)
