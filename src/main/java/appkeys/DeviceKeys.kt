/*
 * Holds three fixed string keys as named constants.
 */
package appkeys

object DeviceKeys {
    val callsign = "callsign"
    val channelIds = "lanvonex_channel_ids"
    val combeeId = "amazon_combee_id"
}
