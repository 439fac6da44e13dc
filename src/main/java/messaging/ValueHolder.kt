package messaging

/**
 * Holds a single String value.
 */
class ValueHolder {
    /**
     * Without SerializedName, Gson matches the JSON key by the field name "value"; null when
     * absent.
     */
    val value: String? = null
}
