package jsonkeys

/**
 * Field names of the callsign mapping JSON; the serializer writes and the deserializer reads them.
 */
const val JSON_KEY_CALLSIGN = "callsign"
const val JSON_KEY_CIDS = "cids"
const val JSON_KEY_AMAZON_ID = "amazon_id"
