package injection

/**
 * The filters applied to a teaser collection now: request parameter to chosen value.
 */
data class CurrentFilterings(val values: Map<String, String> = emptyMap()) {
    val count: Int get() = values.size
}
